/*
 * Runs the room screen for a hundred-player betting game, driven by server commands that
 * SocketIOMgr delivers to execute. The room-info and state commands write the shared
 * Constant.Room_Status, and executeBaiRenStatusCommon then clears round actors in the think phase
 * or enables betting in the bet phase. A result command locks the socket manager and deals twelve
 * face-down cards into four hands of three. It then flips the hands left to right, showing each
 * hand's points, and unlocks after the fourth. A Timer later posts a result panel and, on a win, a
 * victory panel to the render thread. The constructor registers the eight commands that dispose
 * unregisters.
 */
package in.dalvino.sg.view;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.ViewMgr;
import in.dalvino.sg.adapter.ScaleEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsRoomHundred;
import in.dalvino.sg.assets.loadtype.AssetsSound;
import in.dalvino.sg.bean.hundred.HResultItem;
import in.dalvino.sg.bean.hundred.HistoryItem;
import in.dalvino.sg.bean.hundred.OnlineUser;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.enumerate.RoomStatus;
import in.dalvino.sg.enumerate.RoomType;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.logic.TaskSysLogic;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.net.bean.Action;
import in.dalvino.sg.net.imp.IActionExecutor;
import in.dalvino.sg.utils.IBinder;
import in.dalvino.sg.view.room.common.DotView;
import in.dalvino.sg.view.room.common.MenuView;
import in.dalvino.sg.view.room.common.PhoneMsgView;
import in.dalvino.sg.view.room.common.VictoryView;
import in.dalvino.sg.view.room.hundred.GameResultView;
import in.dalvino.sg.view.room.hundred.PlayerChooseView;
import in.dalvino.sg.view.room.hundred.RhBetsView;
import in.dalvino.sg.view.room.hundred.RhDialogView;
import in.dalvino.sg.view.room.hundred.widget.CountZeroView;
import in.dalvino.sg.view.room.hundred.widget.RoleInfoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc 游戏界面
 */
public class RoomHundredView extends BaseView implements IActionExecutor {

	/**
	 * Deck box image; sendCardAnime places every new card relative to it, so it must exist before
	 * any result command arrives.
	 */
	private Image imgFapaiBox;
	private Image imgTimeBet; // 下注时间字
	private Image imgTimeOpen;// 开牌时间
	private Image imgTimeThink; // 准备阶段
	private Image btmMore;// 更多按钮

	/**
	 * Shows the player's score; executeBaiRenBet sets it from the server balance and the victory
	 * task adds the round's winnings.
	 */
	private RoleInfoView roleInfoView;
	private PlayerChooseView playerChooseView; // 下注玩家选择

	/**
	 * Stays null until the first room-info command; executeBaiRenStatusCommon and executeBaiRenBet
	 * dereference it directly.
	 */
	private RhBetsView rhBetsView;
	private CountZeroView countZeroView; // 进入游戏后的倒数时间控件
	private PhoneMsgView phoneMsgView; // 手机信息电量等

	private GameResultView gameResultView;
	private VictoryView victoryView;

	// 方便管理销毁
	private List<List<Image>> listCacheAllCards = new ArrayList<>(); // 缓存所有待发牌的children
	/**
	 * DotView groups added after each hand flips; clearCacheActor removes them from the stage.
	 */
	private List<Actor> listCachePoints = new ArrayList<Actor>(); // 缓存显示的点数

	// 更多页面显示
	private MenuView menuView;

	// 弹出层
	private RhDialogView rhDialogView;

	/**
	 * Holds the delayed result and victory tasks of the current round; clearCacheActor cancels it
	 * so tasks left from one round cannot fire during the next.
	 */
	private Timer timer;

	public RoomHundredView() {
		super(AssetsRoomHundred.atlasRoom,
				new TextureRegion(AssetsRoomHundred.ttureRoomBg));

		// Widgets are built before registration, so countZeroView, playerChooseView and
		// rhDialogView exist before any registered command can reach execute.
		initWidget();
		AssetsSound.playBg();
		SocketIOMgr.register(Cmd.BaiRenState, this);
		SocketIOMgr.register(Cmd.BaiRenBet, this);
		SocketIOMgr.register(Cmd.BaiRenRoomInfo, this);
		SocketIOMgr.register(Cmd.BaiRenBetInfo, this);
		SocketIOMgr.register(Cmd.BaiRenHistoryNew, this);
		SocketIOMgr.register(Cmd.BaiRenResult, this);
		SocketIOMgr.register(Cmd.BaiRenUpdatePlayerList, this);
		SocketIOMgr.register(Cmd.EXITROOM, this);

	}

	/**
	 * rhBetsView is not built here; it is created on the first room-info command.
	 */
	private void initWidget() {
		initWidgetTop();

		rhDialogView = new RhDialogView(this);

		roleInfoView = new RoleInfoView(this);
		playerChooseView = new PlayerChooseView(this);
	}

	// 正上方布局
	private void initWidgetTop() {
		// Coordinates assume a 1280x720 stage: 640 centres the bar horizontally and 720 minus its
		// height pins it to the top edge.
		Image imgBarBg = createImage("bossBar");
		imgBarBg.setPosition(640.0F - imgBarBg.getWidth() / 2,
				720.0F - imgBarBg.getHeight());
		addActorInContentLayer(imgBarBg);

		this.imgFapaiBox = this.createImage("img-FaPaiBox");
		this.imgFapaiBox.setPosition(522, 615);
		this.addActorInContentLayer(this.imgFapaiBox);

		Image imgAoChao = this.createImage("img-AoChao");
		imgAoChao.setPosition(728, 610);
		this.addActorInContentLayer(imgAoChao);

		// 电量
		phoneMsgView = new PhoneMsgView(
				AssetsRoomHundred.atlasCommon.findRegion("img-dianchikuang"),
				AssetsRoomHundred.atlasCommon.findRegion("img-dianchiliang"));
		Actor showView = phoneMsgView.getShow();
		// Right-aligned 30px from the right edge and 20px below the top.
		showView.setPosition(1280.0F - showView.getWidth() - 30,
				720.0F - showView.getHeight() - 20);
		addActorInContentLayer(showView);

		Image imgBossTag = createImage("zhuangjialogo");
		imgBossTag.setPosition(988,
				720.0F - imgBossTag.getHeight() - 10);
		addActorInContentLayer(imgBossTag);

		Image imgTimeBg = this.createImage("timeBorder");
		imgTimeBg.setPosition(335, 650);
		this.addActorInContentLayer(imgTimeBg);

		// Two separate sets of ten digit images, one for tens and one for units, looked up by the
		// region names "0" to "9" in the room atlas.
		Image[] allNumTen = new Image[10];
		Image[] allNumGe = new Image[10];
		for (int i = 0; i < allNumTen.length; i++) {
			allNumTen[i] = new Image(ttureAtlas.findRegion(i + ""));
			allNumGe[i] = new Image(ttureAtlas.findRegion(i + ""));
		}
		// When the countdown calls back, the tag is refreshed from the shared Constant.Room_Status
		// as it is at that moment, not from a value captured here.
		countZeroView = new CountZeroView(allNumTen, allNumGe, new IBinder() {
			@Override
			public void doListener() {
				setStateImageTag(Constant.Room_Status);
			}
		});
		countZeroView.setPosition(imgTimeBg.getX(), imgTimeBg.getY());
		this.addActorInContentLayer(countZeroView);

		this.imgTimeBet = this.createImage("timeBet");
		this.imgTimeOpen = this.createImage("time-open");
		this.imgTimeThink = this.createImage("time-think");
		// The bet tag sits 8px below the timer frame and 5px to its left; the open and think tags
		// reuse that exact spot, so they overlap and setStateImageTag decides which one is seen.
		this.imgTimeBet.setPosition(imgTimeBg.getX() - 5,
				imgTimeBg.getY() - imgTimeBet.getHeight() - 8);
		this.imgTimeOpen.setPosition(imgTimeBet.getX(), imgTimeBet.getY());
		this.imgTimeThink.setPosition(imgTimeBet.getX(), imgTimeBet.getY());
		// Only the think tag starts visible, before any state command has arrived.
		this.imgTimeBet.setVisible(false);
		this.imgTimeOpen.setVisible(false);

		this.addActorInContentLayer(imgTimeBet);
		this.addActorInContentLayer(imgTimeOpen);
		this.addActorInContentLayer(imgTimeThink);

		// 更多按钮
		btmMore = new Image(
				AssetsRoomHundred.atlasCommon.findRegion("btn-fanhuianniu"));
		btmMore.setOrigin(Align.center);
		btmMore.setPosition(40,
				720.0F - btmMore.getHeight() - 5);
		// super.clicked runs first for the scale effect; menuView is read only when clicked, by
		// which time it has been assigned below.
		btmMore.addListener(new ScaleEffectClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				menuView.show();
			}
		});
		addActorInContentLayer(btmMore);

		// 【更多】界面
		menuView = new MenuView(AssetsRoomHundred.atlasCommon, false);
		Group view = menuView.getView();
		// Starts hidden in the higher dialog layer, so when shown it draws above the table.
		menuView.hide();

		addActorInDialogHigherLayer(view);

	}

	/**
	 * Shows exactly one of the three phase tags for ThinkTime, BetTime or ResultTime; any other
	 * status leaves the tags unchanged.
	 */
	private void setStateImageTag(RoomStatus status) {
		switch (status) {
		case ThinkTime:
			this.imgTimeThink.setVisible(true);
			this.imgTimeBet.setVisible(false);
			this.imgTimeOpen.setVisible(false);
			break;
		case BetTime:
			this.imgTimeThink.setVisible(false);
			this.imgTimeBet.setVisible(true);
			this.imgTimeOpen.setVisible(false);
			break;
		case ResultTime:
			this.imgTimeThink.setVisible(false);
			this.imgTimeBet.setVisible(false);
			this.imgTimeOpen.setVisible(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Routes each command by action.what to one handler; the handlers read their payload from
	 * index 1 of jaData onward, and a command code not listed here is ignored.
	 */
	@Override
	public void execute(Action action) throws Exception {
		int what = action.what;
		JSONArray jaData = action.jaData;
		if (what == Cmd.BaiRenState) {
			executeBaiRenState(jaData);
		} else if (what == Cmd.BaiRenBet) {
			executeBaiRenBet(jaData);
		} else if (what == Cmd.BaiRenRoomInfo) {
			executeBaiRenInfo(jaData);
		} else if (what == Cmd.BaiRenBetInfo) {
			executeBaiRenBetInfo(jaData);
		} else if (what == Cmd.BaiRenHistoryNew) {
			executeBaiRenHistoryNew(jaData);
		} else if (what == Cmd.BaiRenResult) {
			executeBaiRenResult(jaData);
		} else if (what == Cmd.BaiRenUpdatePlayerList) {
			executeBaiRenUpdatePlayerList(jaData);
		} else if (what == Cmd.EXITROOM) { // 返回大厅
			// Sets the shared loading text, asks SocketIOMgr to run the ClientHall command with
			// argument 1, then hides the loading overlay.
			LoadingView.strLoadingMsg = "返回大厅中";
			SocketIOMgr.emitCmdInClientAndExecuteByCmdId(
					Cmd.ClientHall, 1);

			ViewMgr.hideLoading();
		}
	}

	// 百人游戏 - 更新在线用户
	private void executeBaiRenUpdatePlayerList(JSONArray jaData) {
		// Payload: [1] change type, [2] the user as JSON; type 1 adds the user and any other value
		// removes it.
		int type = jaData.getIntValue(1);
		String str = jaData.getString(2);
		OnlineUser onlineUser = JSONObject.parseObject(str, OnlineUser.class);

		if (type == 1) {
			rhDialogView.getOnlineUserView().addRecordMsg(onlineUser);
		} else {
			rhDialogView.getOnlineUserView().removeUser(onlineUser);
		}
	}

	// 百人游戏 - 游戏结果
	private void executeBaiRenResult(JSONArray jaData) {
		// The lock spans the whole deal-and-flip sequence; only showCardAnime unlocks, when its
		// index reaches 4.
		SocketIOMgr.lock(); // 加锁

		// Clears last round's cards, points and panels and cancels its timer, so listCacheAllCards
		// starts empty and the index % 3 grouping in sendCardAnime begins at hand 0.
		clearCacheActor();

		String str = jaData.getString(1);
		final List<HResultItem> listResultItems = JSONArray.parseArray(str,
				HResultItem.class);
		// showCardAnime pairs result item i with hand i, so this order decides which result each
		// hand shows; items 0 to 3 are read.
		Collections.sort(listResultItems);
		// [2] is the player's net score for the round; only a positive value schedules the victory
		// panel.
		final long numWinOrFailScore = jaData.getLongValue(2);

		sendCardAnime(listResultItems, 0);

		// 游戏结果板子
		timer = new Timer();
		// The result panel appears 10 seconds after the result, replacing any earlier panel.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (gameResultView != null) {
							gameResultView.dispose();
							gameResultView = null;
						}
						gameResultView = new GameResultView(ttureAtlas,
								listResultItems);
						addActorInDialogHigherLayer(gameResultView.getView());
					}
				});
			}
		}, 10000L);

		// 赢分时显示胜利界面
		if (numWinOrFailScore > 0) {
			// The victory panel follows at 20 seconds, after the result panel.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// Winnings are added to the shown score before the panel appears, and
							// two task counters are then advanced.
							roleInfoView.updateScoreAdd(numWinOrFailScore);
							if (victoryView != null) {
								victoryView.dispose();
								victoryView = null;
							}
							victoryView = new VictoryView(
									AssetsRoomHundred.atlasWin,
									numWinOrFailScore);
							RoomHundredView.this.addActorInDialogHigherLayer(victoryView
									.getView());

							TaskSysLogic.doRoomTask_Hundred_300();
							TaskSysLogic.doRoomTask_BaiRen_280();
						}
					});
				}
			}, 20000L);
		}
	}

	// 翻牌动画
	private void showCardAnime(final List<HResultItem> listResultItems,
			final int index) {
		AssetsSound.playFapai();

		// Index 4 means all four hands are flipped; this is the only place the socket lock is
		// released. The deal sound still plays on this final call.
		if (index >= 4) {
			SocketIOMgr.unlock(); // 解锁
		} else {
			final float delta = 0.2f;
			// 依次从左到右翻牌
			final List<Image> listPlayerCards = listCacheAllCards.get(index);
			final HResultItem resultItem = listResultItems.get(index);
			// 作为’归位的目标参照物‘
			Image imgCardFirst = listPlayerCards.get(0);

			// All cards of the hand animate at the same time: close onto the first card, swap
			// faces, then return to their own positions.
			for (int i = listPlayerCards.size() - 1; i >= 0; i--) {
				final Image image = listPlayerCards.get(i);
				float x = image.getX();
				float y = image.getY();
				// step1 -> 移动到第一张图片位置
				MoveToAction moveToClose = Actions.moveTo(imgCardFirst.getX(),
						imgCardFirst.getY(), delta);
				// step2 -> 切换资源
				RunnableAction runChangeCard = Actions.run(new Runnable() {
					@Override
					public void run() {
						// Only the last card's callback swaps faces, changing every card of the
						// hand at once; e.g. with three cards it sets cards 0 to 2 from cards[0]
						// to cards[2]. getCard must hold at least as many entries as the hand has
						// cards.
						if (listPlayerCards.indexOf(image) == listPlayerCards.size() - 1) {
							String[] cards = resultItem.getCard();
							for (int k = 0; k < listPlayerCards.size(); k++) {
								String strCard = cards[k];
								TextureRegionDrawable drawable2 = new TextureRegionDrawable(
										AssetsRoomHundred.atlasCards
												.findRegion(strCard));
								listPlayerCards.get(k).setDrawable(drawable2);
							}
						}
					}
				});
				// step3 -> 移动回自己位置
				MoveToAction moveToOpen = Actions.moveTo(x, y, delta);
				SequenceAction sequence = Actions.sequence(moveToClose,
						runChangeCard, moveToOpen);
				// Only card 0 shows the points and starts the next hand; all cards use the same
				// delta timing, so the next hand begins as this one finishes returning.
				if (i == 0) {
					RunnableAction runShowPoint = Actions
							.run(new Runnable() {
								@Override
								public void run() {
									// The points sit just below the hand's base position; hands 1
									// and 3 are shifted and tilted by -24 and 26 degrees, matching
									// the rotations sendCardAnime gave those hands.
									Vector2 vector2 = RoomType.Bairen_CARD_POS[index];
									final DotView dotView = new DotView(
											AssetsRoomHundred.atlasPoint,
											resultItem.getType(),
											resultItem.getPoint());
									Group view = dotView.getView();
									view.setPosition(vector2.x, vector2.y
											- view.getHeight());

									switch (index) {
									case 1:
										view.moveBy(-30, 18);
										view.setRotation(-24);
										break;
									case 3:
										view.moveBy(48, 13);
										view.setRotation(26);
										break;
									default:
										break;
									}

									RoomHundredView.this
											.addActorInContentLayer(view);
									// Cached so clearCacheActor can remove it at the next round.
									listCachePoints.add(view);
								}
							});
					RunnableAction runNext = Actions
							.run(new Runnable() {
								@Override
								public void run() {
									showCardAnime(listResultItems, index + 1);
								}
							});
					sequence.addAction(runShowPoint);
					sequence.addAction(runNext);
				}

				image.addAction(sequence);

			}
		}
	}

	// 发牌动画
	private void sendCardAnime(final List<HResultItem> listResultItems,
			final int index) {
		// Each card's move ends by calling this method with index + 1, so cards are dealt one at a
		// time until four hands of three exist, and then flipping starts.
		AssetsSound.playLook();

		int size = listCacheAllCards.size();
		// Stops at twelve cards: four hand lists with three cards in the last one.
		if (size == 4) {
			List<Image> list = listCacheAllCards.get(size - 1);
			if (list.size() == 3) { // 开始翻牌
				showCardAnime(listResultItems, 0);
				return;
			}
		}

		// Card back at 60% size, centred horizontally over the deck box and dropped one third of
		// its height below the box's bottom edge.
		Image imgCard = new Image(
				AssetsRoomHundred.atlasCards.findRegion("beimian"));
		imgCard.setSize(imgCard.getWidth() * 0.6f, imgCard.getHeight() * 0.6f);
		imgCard.setPosition(
				imgFapaiBox.getX()
						+ (imgFapaiBox.getWidth() / 2 - imgCard.getWidth() / 2),
				imgFapaiBox.getY() - imgCard.getHeight() / 3);
		imgCard.setOrigin(Align.center);
		addActorInContentLayer(imgCard);

		// A new hand list starts at every third card: indexes 0, 3, 6 and 9 open hands 0 to 3.
		if (index % 3 == 0) {
			listCacheAllCards.add(new ArrayList<Image>());
		}
		// 移动到指定位置
		Vector2 vector2 = RoomType.Bairen_CARD_POS[listCacheAllCards.size() - 1];
		List<Image> listRoleCards = listCacheAllCards.get(listCacheAllCards
				.size() - 1);
		listRoleCards.add(imgCard);
		// Each following card is offset by two thirds of the card width, so neighbours overlap by
		// a third; with a scaled width of 90 the offsets are 0, 60 and 120.
		float x = vector2.x
				+ (listRoleCards.size() - 1)
				* ((imgCard.getWidth() / 3.0f) * 2);

		float y = vector2.y;
		int rotation = 0; // 旋转角度

		int sizeAfter = listCacheAllCards.size();
		int sizeSm = listRoleCards.size();
		// 判断y及旋转角度
		if (sizeAfter == 2) {
			rotation = -24;
			switch (sizeSm) {
			case 1:
				y = y - 3;
				break;
			case 2:
				y = y - 22;
				break;
			case 3:
				y = y - 42;
				break;
			default:
				break;
			}
		} else if (sizeAfter == 4) {
			rotation = 26;
			switch (sizeSm) {
			case 1:
				y = y + 18;
				break;
			case 2:
				y = y + 39;
				break;
			case 3:
				y = y + 60;
				break;
			default:
				break;
			}
		}

		// 求出两个距离
		float diffX = Math.abs(imgCard.getX() - x);
		float diffY = Math.abs(imgCard.getY() - y);

		float distance = (float) Math.sqrt((diffX * diffX + diffY * diffY));
		float deltaUnit = 0.1f;
		// Travel time scales with distance at 0.1s per 200px; e.g. a 400px move takes 0.2s.
		float duration = deltaUnit * (distance / 200); // 每200px距离为一帧单位

		MoveToAction moveToStep1 = Actions.moveTo(x, y, duration);
		RotateToAction rotateToStep2 = Actions.rotateTo(rotation, duration);
		ParallelAction parallel = Actions.parallel(moveToStep1, rotateToStep2);
		// Moving and rotating happen together, and the next card is dealt only after this one has
		// arrived.
		SequenceAction sequence = Actions.sequence(parallel,
				Actions.run(new Runnable() {
					@Override
					public void run() {
						sendCardAnime(listResultItems, index + 1);
					}
				}));
		imgCard.addAction(sequence);
	}

	/**
	 * Removes every cached card and point actor from the stage and empties both caches, disposes
	 * the two panels and cancels the timer; used at ThinkTime, at the start of a result, and in
	 * dispose.
	 */
	private void clearCacheActor() {
		for (Iterator<List<Image>> iterator = listCacheAllCards.iterator(); iterator
				.hasNext();) {
			List<Image> next = iterator.next();
			for (Iterator<Image> iterator2 = next.iterator(); iterator2
					.hasNext();) {
				iterator2.next().remove();
				iterator2.remove();
			}
			next.clear();
			iterator.remove();
		}
		listCacheAllCards.clear();
		for (Iterator<Actor> iterator = listCachePoints.iterator(); iterator
				.hasNext();) {
			Actor next = iterator.next();
			next.remove();
			iterator.remove();
		}
		listCachePoints.clear();

		if (gameResultView != null) {
			gameResultView.dispose();
			gameResultView = null;
		}
		if (victoryView != null) {
			victoryView.dispose();
			victoryView = null;
		}

		if(timer != null){
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	// 百人游戏 - 历史纪录
	private void executeBaiRenHistoryNew(JSONArray jaData) {
		// [1] holds a single history item as JSON, appended to the history view.
		String historyItem = jaData.getString(1);
		HistoryItem parseObject = JSONObject.parseObject(historyItem,
				HistoryItem.class);
		rhDialogView.getHistoryView().addRecordMsg(parseObject);
	}

	// 百人游戏 - 下注初始信息
	private void executeBaiRenBetInfo(JSONArray jaData) {
		// [1] is an array whose element i holds, under the key string i + 1, three single-key
		// objects for win, lose and draw; e.g. element 0 is read under "1" and sent as zero-based
		// hand 0 with type codes 1, 2 and 3.
		JSONArray nowChipJsonArray = jaData.getJSONArray(1);
		for (int i = 0; i < nowChipJsonArray.size(); i++) {
			int numChooseIndex = i + 1;
			JSONObject jsonObject = nowChipJsonArray.getJSONObject(i);
			JSONArray arr = jsonObject.getJSONArray(numChooseIndex + "");
			// Exactly three entries are read by position, so their order in the payload must be
			// win, lose, draw.
			for (int j = 0; j < 3; j++) {
				JSONObject jsonObject2 = arr.getJSONObject(j);
				switch (j) {
				case 0: // "赢"
					Long numYin = jsonObject2.getLong("赢");
					playerChooseView.updateBossBetMsg(numChooseIndex - 1,
							numYin, 1);
					break;
				case 1: // "输"
					Long numFail = jsonObject2.getLong("输");
					playerChooseView.updateBossBetMsg(numChooseIndex - 1,
							numFail, 2);
					break;
				case 2: // "和"
					Long numHe = jsonObject2.getLong("和");
					playerChooseView.updateBossBetMsg(numChooseIndex - 1,
							numHe, 3);
					break;
				default:
					break;
				}
			}
		}
	}

	// 百人游戏 - 下注
	private void executeBaiRenBet(JSONArray jaData) {
		AssetsSound.playBet();

		// Payload: [1] hand index, [2] bet type, [3] amount, [4] remaining balance; the hand index
		// is passed on as received, unlike executeBaiRenBetInfo, which subtracts one.
		Integer numChooseIndex = jaData.getInteger(1);
		Integer numChooseType = jaData.getInteger(2);
		Integer numBetScore = jaData.getInteger(3);
		Long numCurrentHasScore = jaData.getLong(4);

		// A positive balance means the bet is shown with a chip animation, chip totals and the
		// score; otherwise an insufficient-balance toast appears.
		if (numCurrentHasScore > 0) {
			rhBetsView.moveToChipAnim(numChooseIndex, numBetScore,
					numChooseType);
			rhBetsView.addChipNum(numChooseIndex, numBetScore, numChooseType);

			roleInfoView.updateScore(numCurrentHasScore);
			
			playerChooseView.updateMyBetMsg(numChooseIndex, numBetScore, numChooseType);
		} else {
			Constant.platformCommon.toast("余额不足下注！");
		}
	}

	// 百人游戏 - 房间初始信息
	private void executeBaiRenInfo(JSONArray jaData) {
		// Payload: [1] status code, [2] seconds left, [3] history JSON, [4] online users JSON, [5]
		// the four chip values.
		int statusCode = jaData.getIntValue(1); // 状态
		int timeResidue = jaData.getIntValue(2); // 时间
		String historys = jaData.getString(3); // 历史战况
		String usersOnline = jaData.getString(4); // 在线用户
		JSONArray betsJSONArr = jaData.getJSONArray(5); // 四个筹码

		// The chip values are stored on the shared room type, where other views read them.
		Integer[] betsArray = betsJSONArr.toArray(new Integer[4]);
		Constant.Room_Type.bets = betsArray;

		List<HistoryItem> listHistoryItems = JSONArray.parseArray(historys,
				HistoryItem.class);
		List<OnlineUser> listUsersOnline = JSONArray.parseArray(usersOnline,
				OnlineUser.class);

		// statusTime is written onto the enum constant itself, so every reference to that status
		// sees the new time.
		Constant.Room_Status = RoomStatus.parseStatus(statusCode);
		Constant.Room_Status.statusTime = timeResidue;

		this.countZeroView.setStatus(Constant.Room_Status);

		// Created only once; later room-info commands reuse it and its binding to
		// playerChooseView.
		if (rhBetsView == null) {
			rhBetsView = new RhBetsView(this);
			playerChooseView.binderModule(rhBetsView);
		}

		// History items and online users are appended to what the dialogs already hold.
		for (HistoryItem item : listHistoryItems) {
			rhDialogView.getHistoryView().addRecordMsg(item);
		}

		for (OnlineUser item : listUsersOnline) {
			rhDialogView.getOnlineUserView().addRecordMsg(item);
		}
		executeBaiRenStatusCommon();
	}

	// 百人游戏 - 状态切换
	private void executeBaiRenState(JSONArray jaData) {
		int statusCode = jaData.getIntValue(1); // 状态
		int statusTime = jaData.getIntValue(2); // 时间

		// Same handling as room info: the status and its time are written to the shared status
		// before the countdown and views update.
		Constant.Room_Status = RoomStatus.parseStatus(statusCode);
		Constant.Room_Status.statusTime = statusTime;

		this.countZeroView.setStatus(Constant.Room_Status);
		executeBaiRenStatusCommon();
	}

	/**
	 * Every phase change first hides the bet view and disables hand choice; only BetTime turns
	 * them back on, ThinkTime resets all round caches, and ResultTime leaves the rest to the
	 * result command.
	 */
	private void executeBaiRenStatusCommon() {
		rhBetsView.hide();
		playerChooseView.disableBetChoose(true); //先禁用下注玩家选择

		switch (Constant.Room_Status) {
		case ThinkTime: // 正准备游戏... //缓存清空 || 恢复初始状态
			clearCacheActor();
			playerChooseView.clearCache();
			rhBetsView.clearCacheActor();
			break;
		case BetTime: // 下注阶段
			playerChooseView.disableBetChoose(false); //使之可用
			playerChooseView.showLabMsg();
			rhBetsView.showBetView(1);
			break;
		case ResultTime: // 开牌

			break;
		default:
			break;
		}

	}

	/**
	 * Both return false, so the shared room atlas and background are not flagged for disposal with
	 * this view.
	 */
	@Override
	public boolean isNeedDisposeTextureAtlas() {
		return false;
	}

	@Override
	public boolean isNeedDisposeTextureBg() {
		return false;
	}

	/**
	 * Stops the music, clears round actors and the timer, unregisters every command registered in
	 * the constructor, then disposes each child view and nulls it.
	 */
	@Override
	public void dispose() {
		super.dispose();
		AssetsSound.stopBg();
		clearCacheActor();
		SocketIOMgr.unregister(Cmd.BaiRenState, this);
		SocketIOMgr.unregister(Cmd.BaiRenBet, this);
		SocketIOMgr.unregister(Cmd.BaiRenRoomInfo, this);
		SocketIOMgr.unregister(Cmd.BaiRenBetInfo, this);
		SocketIOMgr.unregister(Cmd.BaiRenHistoryNew, this);
		SocketIOMgr.unregister(Cmd.BaiRenResult, this);
		SocketIOMgr.unregister(Cmd.BaiRenUpdatePlayerList, this);
		SocketIOMgr.unregister(Cmd.EXITROOM, this);

		if (gameResultView != null) {
			gameResultView.dispose();
			gameResultView = null;
		}

		if (victoryView != null) {
			victoryView.dispose();
			victoryView = null;
		}

		if (rhDialogView != null) {
			rhDialogView.dispose();
			rhDialogView = null;
		}

		if (rhBetsView != null) {
			rhBetsView.dispose();
			rhBetsView = null;
		}

		if (roleInfoView != null) {
			roleInfoView.dispose();
			roleInfoView = null;
		}

		if (countZeroView != null) {
			countZeroView.dispose();
			countZeroView = null;
		}

		if (phoneMsgView != null) {
			phoneMsgView.dispose();
			phoneMsgView = null;
		}

		if (menuView != null) {
			menuView.dispose();
			menuView = null;
		}

		if (playerChooseView != null) {
			playerChooseView.dispose();
			playerChooseView = null;
		}
	}
}
