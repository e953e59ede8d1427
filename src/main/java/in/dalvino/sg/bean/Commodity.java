/*
 * Shop item bean with an id, an icon and an integer price in fen, filled through its setters from
 * the commodity list JSON; toString prints all three fields.
 */
package in.dalvino.sg.bean;

/**
 * 商城商品，price 单位为分
 */
public class Commodity {
	private String _id;
	private String icon;
	private int price;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	@Override
	public String toString() {
		return "Commodity[" + _id + "," + icon + "," + price + "]";
	}
}
