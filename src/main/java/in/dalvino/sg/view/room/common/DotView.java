/*
 * Builds a badge group for a hand result: a background image with a centred Table over it. Type 1
 * shows the "img-" + point region followed by "img-dian". Types 2 to 8 each show one named-hand
 * image, and any other type leaves only the background.
 */
package in.dalvino.sg.view.room.common;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Function: 点数View
 */
public class DotView {
	private Group rootGroup = new Group();

	public DotView(TextureAtlas atlas, int type, int point) {
		Image imgBg = new Image(atlas.findRegion("img-dianshubeijing"));
		rootGroup.addActor(imgBg);
		// The group takes the background's size so the Table below can fill it exactly and centre
		// its images on it.
		rootGroup.setSize(imgBg.getWidth(), imgBg.getHeight());
		Table table = new Table();
		table.defaults().space(5);
		table.setSize(rootGroup.getWidth(), rootGroup.getHeight());
		table.center();
		switch (type) {
		case 1:
			// Example: point 7 looks up "img-7". point is used only in this case.
			table.add(new Image(atlas.findRegion("img-" + point)));
			table.add(new Image(atlas.findRegion("img-dian")));
			break;
		case 2:
			table.add(new Image(atlas.findRegion("img-digong")));
			break;
		case 3:
			table.add(new Image(atlas.findRegion("img-sangong")));
			break;
		case 4:
			table.add(new Image(atlas.findRegion("img-leigong")));
			break;
		case 5:
			table.add(new Image(atlas.findRegion("img-xiaosangong")));
			break;
		case 6:
			table.add(new Image(atlas.findRegion("img-dasangong")));
			break;
		case 7:
			table.add(new Image(atlas.findRegion("img-baojiu")));
			break;
		case 8:
			table.add(new Image(atlas.findRegion("img-tiangong")));
			break;
		default:
			break;
		}
		rootGroup.addActor(table);
	}

	public Group getView() {
		return rootGroup;
	}
}
