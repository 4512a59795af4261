/*
 * Runs a fishing shooter on a full-screen MIDP canvas. The constructor starts a thread whose run()
 * loop repaints and then waits until 20 ms have passed for the frame. paint() is a state machine
 * keyed on state: it draws and handles input for loading, the sliding title menu, play, pause,
 * settings, help, about, exit and score submission. Key and pointer callbacks store key bit masks
 * in static fields, and paint turns these into once-per-press bits that keyHit tests. Bullets,
 * fish, coins and net effects live in fixed static arrays where null marks a free slot and each
 * object keeps its own slot index. Level, experience and gold in stats, plus progress and money,
 * go to and from a record store named Fish in a fixed order.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import unnamed.Loader;
import unnamed.RandomUtil;
import unnamed.TextPage;

/**
 * Runnable so the constructor can start the frame loop in run(); instance gives run() and the
 * static helpers a way to reach the canvas.
 */
public final class FishCanvas extends Canvas implements Runnable {

	// 屏幕尺寸；CENTER 表示在该方向上居中
	private static final int SW = 240, SH = 320, CENTER = 999;

	// 奖励金币数量
	private static final int CoinCount = 20;

	// stats 数组的下标
	private static final int LEVEL = 0, EXP = 1, GOLD = 2;

	private Image sceneImage, levelImage;

	/** 鼠标按下 */
	public final void pointerPressed(int x, int y) { // 按下
		int upMask = 0;
		// 未开始界面
		if (!started) {
			// Touch regions become key codes so keyMask treats them like keys. Later tests
			// overwrite earlier ones: a tap at (150, 280) first matches the start button (53) and
			// then the right-soft region (-7). Code 53 maps to NUM5, whose bit is part of FIRE.
			if (x > 63 && y > 259 && x < 176 && y < 295) {
				upMask = 53; // 5键
			}
			if (x < 50 && y > 270) {
				upMask = -6;
			} else if (x > 140 && y > 270) {
				upMask = -7;
			}
		}
		// 已开始界面
		else {
			if (x < 50 && y > 270) {
				upMask = -6;
			} else if (x > 190 && y > 270) {
				upMask = -7;
			}
			// Bottom-centre taps stand for '*' (42) and '#' (35), which lower and raise bullet
			// power during play.
			if (x > 85 && y > 290 && x < 110 && y < 320) {
				upMask = 42;
			}
			if (x > 125 && y > 290 && x < 150 && y < 320) {
				upMask = 35;
			}
		}

		System.out.println("x = " + x);
		System.out.println("x = " + y);
		// Assigns rather than ORs, so one key is held at a time; a tap outside the regions gives 0
		// and clears keysDown.
		keysDown = keyMask(upMask);
	}

	/** 鼠标弹起 */
	protected final void pointerReleased(int x, int y) { // 放开
		// Uses the same regions as pointerPressed so the release clears the same bit the press
		// set.
		int upMask = 0;
		// 未开始界面
		if (!started) {
			if (x > 63 && y > 259 && x < 176 && y < 295) {
				upMask = 53; // 5键
			}
			if (x < 50 && y > 270) {
				upMask = -6;
			} else if (x > 140 && y > 270) {
				upMask = -7;
			}
		}
		// 已开始界面
		else {
			if (x < 50 && y > 270) {
				upMask = -6;
			} else if (x > 190 && y > 270) {
				upMask = -7;
			}
			if (x > 85 && y > 290 && x < 110 && y < 320) {
				upMask = 42;
			}
			if (x > 125 && y > 290 && x < 150 && y < 320) {
				upMask = 35;
			}
		}
		int dnMask = keyMask(upMask);
		// If a frame has already seen the key (its bit is in keysPrevious), the bit is dropped
		// now. Otherwise it goes into keysReleased, and paint clears the masks after the frame
		// that reads the press, so a tap shorter than a frame still registers once.
		if ((keysPrevious & dnMask) != 0) {
			keysDown &= ~dnMask;
		} else {
			keysReleased |= dnMask;
		}
	}

	public FishCanvas() {

		setFullScreenMode(true);
		instance = this;
		new Thread(this).start();
		state = LOADING;
		Loader.init();
		// The HUD starts pushed 44 px off screen; when play begins it slides in 4 px per frame
		// until slideOffset is 0, and returning slides it back out to 44.
		slideOffset = 44;

		// 读取游戏数据
		loadGame();
	}

	// 显示这块画布
	public final void showDisplay() {
		Display.getDisplay(cMIDlet.instance).setCurrent(this);
	}

	// 隐藏这块画布
	public static void hideDisplay() {
		Display.getDisplay(cMIDlet.instance).setCurrent(null);
	}

	public final void paint(Graphics g) {
		// keysPressed keeps only bits that were not already down last frame, so keyHit fires once
		// per press even while keyRepeated keeps storing the same mask.
		keysPressed = (keysDown & ~keysPrevious);
		keysPrevious = keysDown;

		g.setFont(textFont);
		// Each case draws one frame for its state and may switch state for the next frame.
		switch (state) {
			case LOADING :
				clearScreen(g, 0x000000);
				drawOutlinedText(g, "加载中...", 120, 130, 0, 0xffffff, 0x11);
				// LOADING is 95 and LOADING1 is 96, so the increment shows this text for one frame
				// before the blocking image loads.
				state++;
				break;

			case LOADING1 :
				try {
					// 加载图片
					sceneImage = Image.createImage("/changjing01.png");
					cannonImages[0] = Image.createImage("/hit0.png");
					bulletImages[0] = Image.createImage("/hit_0.png");
					for (int i = 0; i < uiImages.length; ++i) {
						uiImages[i] = Image.createImage("/ui_" + i + ".png");
					}
					logoImage = Image.createImage("/logo.png");
					for (int i = 0; i < menuImages.length; ++i) {
						menuImages[i] = Image.createImage("/menu_" + i
								+ ".png");
					}
					for (int i = 0; i < fishImages.length; ++i) {
						fishImages[i] = Image.createImage("/fish" + i + ".png");
					}

					bubbleImage = Image.createImage("/paopao.png");
					netImages[0] = Image.createImage("/wang0.png");
					goldImage = Image.createImage("/gold.png");
					scoreImage = Image.createImage("/score.png");
					levelImage = Image.createImage("/level.png");
					keyImage = Image.createImage("/key.png");

				} catch (Exception e) {
				}

				// 声音
				sound = new SoundPlayer();
				sound.play("open", true, 1, 0);

				sound.load("gold", false, 2, 1);
				sound.load("hit", false, 2, 2);

				String helpStr = "游戏帮助\n"
						+ "按中键或5键发射炮弹。\n"
						+ "按左软键调出暂停菜单。\n" + "按右软键暂停。"
						+ "\n按*和#键切换子弹威力。"
						+ "\n左右键和4,6键改变炮塔方向";

				// 关于
				String aboutStr = "游戏关于\n游戏名称：捕鱼高手\n"
						+ "发行商：示例发行公司\n提供商：示例开发公司\n客服电话：000-00000000\n客服信箱：service@publisher.example\n公司网站：www.publisher.example";
				helpPage = new TextPage(240, 320, helpStr);
				aboutPage = new TextPage(240, 320, aboutStr);
				// Setup runs once; TOPMENU then draws the scene and resets frameCounter so the
				// logo drop starts from 0.
				state = TOPMENU;

				// 9 is the middle of the 0 to 18 cannon range, where the mirrored and unmirrored
				// frames meet.
				cannonIndex = 9;
				convert = 4;
				break;

			case TOPMENU :
				drawScene(g);
				state = TOPMENU0;
				frameCounter = 0;
				break;

			case TOPMENU0 :
				// 滑动量
				// The logo drops 8 px a frame, capped at 120. At frame 10 it has dropped 80, so
				// the logo top is at 80 - 110 = -30.
				int slideDis = (frameCounter << 3) >= 120 ? 120
						: (frameCounter << 3);

				drawScene(g);
				drawSprite(g, logoImage, CENTER, slideDis - 110 + slideY, -1, -1,
						0, 0);
				drawMenuSelector(g);

				// From frame 16 on, the menu settles with two bounces. slideY goes from 0 to -14,
				// then adding speeds 1, 2, 3… gives -13, -11, -8, -4, 1, 7, 14. At 14 it restarts
				// from -2 and runs -1, 1, 4, 8, 13, and at 13 play state takes over. The equality
				// tests need these exact sums, so other start values or steps would not reach
				// them.
				if ((frameCounter << 3) > 120) {

					if (slideY == 0) {
						slideY -= 14;
						slideSpeed = 0;
					} else if (slideY == 14) {
						slideY = -2;
						slideSpeed = 0;
					} else if (slideY == 13) {
						state = GAMESTART;
						// Starts recycling title bubbles; they stop recycling when bubblesDone is
						// set as play begins.
						spawnBubbles(50, 0);
						slideY = 0;
					}
				}
				if (slideY != 0) {

					slideSpeed++;
					slideY += slideSpeed;
				}
				break;

			case GAMESTART :
				clearScreen(g, 0);
				drawScene(g);
				updateFishes(g);
				drawBubbles(g);
				drawEffects(g);
				drawCoins(g);
				drawBullets(g);
				// Columns 0 to 9 of the 56-px cannon strip are used. Indices 9 to 18 pick column
				// 18 - index, so 18 shows column 0. Indices 0 to 8 pick column index with
				// transform 2 (TRANS_MIRROR), so 0 is 18 mirrored and 8 is 10 mirrored.
				switch (cannonIndex) { // 炮塔贴图
					case 0 :
					case 1 :
					case 2 :
					case 3 :
					case 4 :
					case 5 :
					case 6 :
					case 7 :
					case 8 :
						drawSpriteRegion(g, cannonImages[0], 92, 320
								- cannonImages[0].getHeight() + slideOffset, 56,
								-1, cannonIndex * 56, 0, 2);
						break;
					case 9 :
					case 10 :
					case 11 :
					case 12 :
					case 13 :
					case 14 :
					case 15 :
					case 16 :
					case 17 :
					case 18 :
						drawSprite(g, cannonImages[0], 92, 320
								- cannonImages[0].getHeight() + slideOffset, 56,
								-1, (18 - cannonIndex) * 56, 0);
						break;
				}
				// CONTROL
				if (started) {
					// The else-if chain handles one turn, shot or power change per frame; the soft
					// keys are tested separately.
					if (keyHit(RIGHT)) { // 向右移动
						cannonIndex++;
					} else if (keyHit(LEFT)) { // 向左移动
						cannonIndex--;
					} else if (keyHit(FIRE)) { // 开火
						fireBullet();
					} else if (keyHit(STAR)) { // 威力减
						// Power wraps in both directions: below 0 becomes 4 and above 4 becomes 0,
						// and setPower restarts the indicator animation.
						bulletPower--;
						if (bulletPower < 0) {
							bulletPower = 4;
						}
						setPower(bulletPower);
					} else if (keyHit(POUND)) { // 威力加
						bulletPower++;
						if (bulletPower > 4) {
							bulletPower = 0;
						}
						setPower(bulletPower);
					}
					if (keyHit(L_SOFT)) {
						state = PAUSE;
					}
					if (keyHit(R_SOFT)) {
						state = SUSPENDED;
						if (sound != null) {
							sound.stop(0);
						}
					}
					// Turning is clamped after input, so cannonIndex is back in 0 to 18 before the
					// next frame's cannon switch or the muzzle tables in fireBullet read it.
					if (cannonIndex < 0) {
						cannonIndex = 0;
					} else if (cannonIndex > 18) {
						cannonIndex = 18;
					}

				}
				drawSprite(g, uiImages[2], CENTER, 0 - slideOffset, -1, -1, 0, 0);
				drawSprite(g, uiImages[1], 240 - uiImages[1].getWidth(), 320
						- uiImages[1].getHeight() + slideOffset, -1, -1, 0, 0);

				// With the next call this draws the bottom-left panel and the experience bar. The
				// bar is cropped to EXP * width / (LEVEL * 200): at level 1 with 50 experience and
				// a 100-px bar it shows 25 px. This requires LEVEL to stay at 1 or more.
				drawSprite(g, uiImages[0], 0, 320 - uiImages[1].getHeight()
						+ slideOffset, -1, -1, 0, 0);
				// 经验条
				drawSprite(g, uiImages[4], 137, 7 - slideOffset,
						stats[EXP] * uiImages[4].getWidth()
								/ ((stats[LEVEL] << 1) * 100), -1, 0, 0);
				drawSprite(g, keyImage, 100, 310 + slideOffset, 7, 8, 0, 0);
				drawSprite(g, keyImage, 133, 310 + slideOffset, 7, 8, 7, 0);
				// 子弹威力指示
				if (animTick >= 1) {
					// setPower sets animTick to 1; it then counts up per frame and returns to 0 at
					// 15. The indicator therefore plays frames 0 to 4 (animTick / 3 % 5) once per
					// power change and then rests on frame 0.
					animTick++;
					if (animTick >= 3 * 5) {
						animTick = 0;
					}

				}
				// Two layers come from the same 37-px sheet: row 0 and row bulletPower + 1, in the
				// same animation column.
				drawSprite(g, levelImage, 130, 270 + slideOffset, 37, 37,
						animTick / 3 % 5 * 37, 0);

				drawSprite(g, levelImage, 130, 270 + slideOffset, 37, 37,
						animTick / 3 % 5 * 37, (bulletPower + 1) * 37);
				drawNumber(g, uiImages[5], stats[GOLD], 26, 295
						+ slideOffset, 11, 11, 0, 4);
				// Gold shows four fixed digits and level shows two. The following call shows the
				// remaining time, 99 - frameCounter / 30, right-aligned at x 130 (l = 1). It reads
				// 0 from frame 2970, and drawScene resets frameCounter at 3000.
				drawNumber(g, uiImages[6], stats[LEVEL], 56, 8 - slideOffset,
						12, 12, 0, 2);
				// 剩余时间
				drawNumber(g, uiImages[6], 99 - (frameCounter / 30), 130,
						8 - slideOffset, 12, 12, 1, 2);
				// slideOffset must land exactly on 44, which holds when it starts from 0. The
				// title-menu fields are then restored so the menu reappears over the still-running
				// scene.
				if (returning) {
					slideOffset += 4;
					if (slideOffset == 44) {
						returning = false;
						started = false;
						cannonIndex = 9;
						convert = 4;

						slideY = 0;
						slideSpeed = 0;
						frameCounter = 0;
						menuOpen = false;
					}
				}

				// 游戏开始时的菜单滑动效果
				if (!started) {
					// Before play the logo and menu are drawn over the live scene; slideY moves
					// them away once the first item is chosen.
					drawSprite(g, logoImage, CENTER, -slideY, -1, -1, 0, 0);
					// drawSprite leaves the clip at the logo cell, so it is widened before the
					// selector is drawn.
					g.setClip(0, 0, SW, SH);
					drawMenuSelector(g);
					if (!menuOpen) {
						if (keyHit(LEFT | UP)) {
							menuIndex--;
						}
						if (keyHit(RIGHT | DOWN)) {
							menuIndex++;
						}
						// menuIndex wraps over 0 to 5, matching the six entries of menuImages.
						if (menuIndex > 5) {
							menuIndex = 0;
						} else if (menuIndex < 0) {
							menuIndex = 5;
						}

						if (keyHit(FIRE)) {
							switch (menuIndex) {

								case 0 :
									// Restarting frameCounter makes the timer begin at 99; the
									// slide-out below runs on later frames.
									menuOpen = true;
									frameCounter = 0;
									break;
								case 1 :
									state = LINK;
									break;
								case 2 :
									returnState = state;
									state = SETTINGS;
									break;
								case 3 :
									returnState = state;
									state = HELP;
									break;
								case 4 :
									returnState = state;
									state = ABOUT;
									break;
								case 5 :
									state = EXIT;
									break;

							}
						}
					} else if (slideY >= 210) {
						// Once slideY reaches 210 the HUD slides in; at slideOffset 0 play starts,
						// bubblesDone ends the title bubbles and input moves to the control block.
						slideOffset -= 4;
						if (slideOffset == 0) {
							started = true;
							bubblesDone = true;
							convert = 10;

						}
					} else {
						// slideY grows 6 per frame, 35 frames from 0 to 210, lifting the logo and
						// dropping the menu out of view.
						slideSpeed = 6;
						slideY += slideSpeed;
					}
				}
				// spawnFish runs on the title menu as well as during play, so fish swim behind the
				// menu.
				spawnFish();
				break;

			case TOPMENU1 :
				drawNetworkPrompt(g);
				break;
			case GO_TO_URL :
				clearScreen(g, 0x000000);
				// QUIT is set first, so run() leaves its loop after this frame and calls
				// destroyApp(true) whether or not the request succeeds.
				state = QUIT;

				try {
					// 跳转页面
					cMIDlet.instance.platformRequest("http://games.publisher.example/gamecms/go/jpgd");
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}

				break;

			case EXIT :
				g.setClip(0, 0, SW, SH);
				g.setFont(textFont);
				g.setColor(0x00000000);
				g.fillRect(0, 0, SW, SH);
				// exitConfirm is static and starts true. The first screen asks whether to quit:
				// left soft moves on to the channel screen, and right soft returns to play and
				// sets the flag back.
				if (exitConfirm) {
					g.setColor(0xffffff);
					String srt = "是否退出";
					int w = textFont.stringWidth(srt);
					// Anchor 0x14 is TOP | LEFT, so x is the left edge of the centred text width.
					g.drawString(srt, (SW - w) >> 1, 320 / 3, 0x14);
					g.drawString("确定", 0, 320 - textFont.getHeight(), 0x14);
					g.drawString("返回", 240 - textFont.stringWidth("返回"), 320
							- textFont.getHeight(), 0x14);
					if (keyHit(L_SOFT)) {
						exitConfirm = false;
					}
					if (keyHit(R_SOFT)) {
						state = GAMESTART;
						exitConfirm = true;
					}
				} else {
					if (lastImage == null) {
						lastImage = loadImage("/logo/last.png");
					}
					g.drawImage(lastImage, (SW - lastImage.getWidth()) >> 1,
							(SH - lastImage.getHeight()) >> 1, 0x14);
					g.setColor(0xffffff);
					String srt = "更多精彩游戏";
					int w = textFont.stringWidth(srt);
					g.drawString(srt, (SW - w) >> 1, 320 / 3, 0x14);
					srt = "尽在游戏频道";
					w = textFont.stringWidth(srt);
					g.drawString(srt, (SW - w) >> 1, 320 / 3 + textFont
							.getHeight(), 0x14);
					srt = "wap.publisher.example";
					w = textFont.stringWidth(srt);
					g.drawString(srt, (SW - w) >> 1, 320 / 3 + textFont
							.getHeight()
							* 2, 0x14);
					g.drawString("确定", 0, 320 - textFont.getHeight(), 0x14);
					g.drawString("退出", 240 - textFont.stringWidth("返回"), 320
							- textFont.getHeight(), 0x14);
					// Left soft opens the channel link and ends the app; right soft ends it
					// straight away.
					if (keyHit(L_SOFT)) {
						openLinkAndExit();
					}
					if (keyHit(R_SOFT)) {
						cMIDlet.instance.notifyDestroyed();
					}
				}
				break;

				// 开始设置
			case SETTINGS :
				clearScreen(g, 0x000000);

				g.setColor(0xffffff);

				g.drawString("设置", 120, 10, 0x11);
				String soundState = "声音：" + (soundOn ? "开启" : "关闭");
				g.drawString(soundState, 120, 50, 0x11);
				g.drawString("返回", 238, 318, 0x28);
				g.drawString("确定", 2, 318, 0x24);
				// FIRE or left soft toggles sound and starts or stops the looping track at once;
				// right soft goes back to whichever state opened settings.
				if (keyHit(FIRE | L_SOFT)) {
					soundOn = !soundOn;
					if (soundOn) {
						sound.play("open", true, 1, 0);
					} else {
						sound.stop(0);
					}
				}
				if (keyHit(R_SOFT)) {
					state = returnState;
					resetInput(0);
				}
				break;

			case HELP :
				helpPage.paint(g);
				if (keyHit(R_SOFT)) {
					state = returnState;
					// returnState was stored by the menu that opened this page; the page is reset
					// before leaving.
					helpPage.reset();
				}
				break;

			case ABOUT :
				aboutPage.paint(g);
				if (keyHit(R_SOFT)) {
					state = returnState;
					aboutPage.reset();
				}
				break;

			case LINK :
				drawLinkPrompt(g);
				break;

			case PAUSE :
				drawMenu(g);
				break;

			case PAUSE1 :
				// 游戏暂停的状态

				g.setClip(0, 0, SW, SH);
				g.setColor(0);
				g.fillRect(0, 0, SW, SH);
				g.setColor(0xffffff);
				String s6 = "按*键继续";
				g.drawString(s6, (SW - g.getFont().stringWidth(s6)) >> 1,
						320 / 3, 0x14);
				// PAUSE1 is entered from hideNotify. '*' restores the saved state, clears paused
				// so hideNotify can pause again, and restarts music if sound is on.
				if (keyHit(STAR)) {
					state = lastState;
					lastState = 0;
					paused = false;
					if (soundOn) {
						sound.play("open", true, 1, 0);
					}
					resetInput(0);
				}
				break;
			case SUSPENDED :
				// 右软键暂停的状态
				drawOutlinedText(g, "按左软键返回", 120, 160, 0, 0xffffff, 0x11);
				// run() freezes frameCounter in this state, so the timer does not advance until
				// left soft resumes play.
				if (keyHit(L_SOFT)) {
					state = GAMESTART;
					if (soundOn) {
						sound.play("open", true, 1, 0);
					}
				}
				break;

			case SUBMIT :
				clearScreen(g, 0);
				g.setColor(0xffffff);
				// Step 0 asks whether to submit, step 2 confirms sending a text message, and step
				// 1 shows the outcome chosen by submitResult. Negative gold is reported as 0.
				switch (submitStep) {
					case 0 : {
						String s = "您当前金币数为"
								+ (stats[GOLD] <= 0 ? 0 : stats[GOLD])
								+ "\n是否提交成绩?\n选择 是 提交成绩\n选择 否 返回主菜单";
						String[] lines = TextPage.wrapText(s, 220, textFont);
						for (int i = 0; i < lines.length; i++) {
							// Lines are centred vertically from (320 - lines * fontHeight) / 2;
							// with 4 lines of 20 px the first sits at y 120.
							g.drawString(lines[i], 10, ((SH - lines.length
									* textFont.getHeight()) >> 1)
									+ i * textFont.getHeight(), 0x14);
						}
						g.drawString("是", 0, 320 - textFont.getHeight() - 3, 0x14);
						g.drawString("否", 240 - textFont.stringWidth("否"), 320
								- textFont.getHeight() - 3, 0x14);
						if (keyHit(L_SOFT)) {
							submitStep = 2;
						}
						if (keyHit(R_SOFT)) {
							state = GAMESTART;
							submitStep = 0;
							submitResult = 0;
							returning = true;
						}
						break;
					}
					case 1 :
						// submitResult is public and static and is reset to 0 here. Values 1, 2
						// and 3 show success, failure and in progress; other values draw no
						// message.
						switch (submitResult) {
							case 1 :
								g.setColor(0xffffff);
								g.drawString("上传成功", (SW - textFont
										.stringWidth("上传成功")) >> 1, 320 / 3,
										0x14);
								g.drawString("确认", 0, 320 - textFont.getHeight()
										- 3, 0x14);
								if (keyHit(L_SOFT)) {
									state = GAMESTART;
									submitStep = 0;
									submitResult = 0;
									returning = true;
								}
								break;
							case 2 :
								g.drawString("上传失败", (SW - textFont
										.stringWidth("上传失败")) >> 1, 320 / 3,
										0x14);
								g.drawString("重试", 0, 320 - textFont.getHeight()
										- 3, 0x14);
								g.drawString("返回", 240 - textFont.stringWidth("返回"),
										320 - textFont.getHeight() - 3, 0x14);
								if (keyHit(L_SOFT)) {
									// Retry submits again while staying in step 1.
									Loader.submitScore(stats[GOLD] <= 0 ? 0
											: stats[GOLD], false);
								}
								if (keyHit(R_SOFT)) {
									state = GAMESTART;
									returning = true;
									submitResult = 0;
									submitStep = 0;
								}
								break;
							case 3 :
								g.drawString("上传中...", (SW - textFont
										.stringWidth("上传中...")) >> 1, 160, 0x14);
								break;
						}
						break;
					case 2 : {
						String s = "将发送短信提交成绩，是否继续";
						String[] lines = TextPage.wrapText(s, 220, textFont);
						for (int i = 0; i < lines.length; i++) {
							g.drawString(lines[i], 10, ((SH - lines.length
									* textFont.getHeight()) >> 1)
									+ i * textFont.getHeight(), 0x14);
						}
						g.drawString("是", 0, 320 - textFont.getHeight() - 3, 0x14);
						g.drawString("否", 240 - textFont.stringWidth("否"), 320
								- textFont.getHeight() - 3, 0x14);
						if (keyHit(L_SOFT)) {
							submitStep = 1;
							Loader.submitScore(stats[GOLD] <= 0 ? 0 : stats[GOLD],
									false);
						}
						if (keyHit(R_SOFT)) {
							state = GAMESTART;
							returning = true;
							submitResult = 0;
							submitStep = 0;
						}
						break;
					}
				}
				break;
		}

		g.setColor(0xffffff);
		// Loader.message is drawn over every state at (50, 50); MIDP treats anchor 0 as TOP |
		// LEFT.
		g.drawString(Loader.message, 50, 50, 0);
		// 如果有键盘事件需要处理
		if (keysReleased != 0) {
			// A release recorded since the last frame clears keysDown, keysReleased and
			// keysPrevious once this frame has read the press.
			keysDown = keysReleased = keysPrevious = 0;
		}
	}

	/**
	 * Each direction mask joins an arrow bit with its number-key bit: LEFT is 4096 | NUM4 (16),
	 * RIGHT 8192 | NUM6 (64), UP 1024 | NUM2 (4), DOWN 2048 | NUM8 (256). keyHit(LEFT) is then
	 * true for either key.
	 */
	private static final int LEFT = 4112, RIGHT = 8256, UP = 1028, DOWN = 2304;

	private static final int NUM1 = 2, NUM2 = 4, NUM3 = 8, NUM4 = 16,
			NUM5 = 32, NUM6 = 64, NUM7 = 128, NUM8 = 256, NUM9 = 512,
			NUM0 = 1, POUND = 524288, STAR = 262144;

	/**
	 * FIRE is 16384 | NUM5 (32), so the centre key and '5' both fire.
	 */
	private static final int FIRE = 16416, L_SOFT = 32768, R_SOFT = 65536;

	/** 通过keyCode得到mask */
	private static int keyMask(int key) {
		// Negative codes are the arrow, centre and soft keys named in the comments. Codes 48 to
		// 57, 42 and 35 are the MIDP KEY_NUM0 to KEY_NUM9, KEY_STAR and KEY_POUND values. Other
		// codes return 0, which sets no bit.
		switch (key) {
			case -1 : // 上键
				return UP;
			case -2 : // 下键
				return DOWN;
			case -3 : // 左键
				return LEFT;
			case -4 : // 右键
				return RIGHT;
			case -5 : // 中键
				return FIRE;
			case -6 : // 左软键
				return L_SOFT;
			case -7 : // 右软键
				return R_SOFT;
		}
		switch (key) {
			case 48 :
				return NUM0;
			case 49 :
				return NUM1;
			case 50 :
				return NUM2;
			case 51 :
				return NUM3;
			case 52 :
				return NUM4;
			case 53 :
				return NUM5;
			case 54 :
				return NUM6;
			case 55 :
				return NUM7;
			case 56 :
				return NUM8;
			case 57 :
				return NUM9;
			case 35 :
				return POUND;
			case 42 :
				return STAR;
		}
		return 0;
	}

	public final void keyPressed(int keyCode) {
		// Presses are dropped while inputCooldown is above 0; run() lowers it by 1 per frame.
		if (inputCooldown > 0) {
			return;
		}
		// Assigns the mask, so the latest key replaces one still held.
		keysDown = keyMask(keyCode);
	} // 记录键盘输入事件

	public final void keyReleased(int keyCode) // 记录键盘输入事件
	{
		int mask = keyMask(keyCode);
		// Uses the same release rule as pointerReleased. keysPrevious is also cleared, so pressing
		// the same key on the next frame counts as new.
		if ((keysPrevious & (mask)) != 0) {
			keysDown &= ~(mask);
			keysPrevious = 0;
		} else {
			keysReleased |= (mask);
		}

	}

	private void resetInput(int cooldown) {
		// Clears the cooldown and the down, pressed and previous masks; keysReleased keeps its
		// value.
		inputCooldown = 0;
		keysPrevious = keysPressed = keysDown = 0;
	}

	private static boolean keyHit(int mask) { // 按键
		// True when a bit of mask was newly pressed this frame, so FIRE | L_SOFT accepts either
		// key.
		if ((keysPressed & (mask)) != 0) {
			return true;
		}
		return false;
	}

	public final void keyRepeated(int keyCode) {
		if (inputCooldown > 0) {
			return;
		}
		keysDown = keyMask(keyCode);
	}

	protected final void hideNotify() { // 隐藏通知时暂停游戏
		// The paused guard keeps a second hide from replacing lastState with PAUSE1. showNotify
		// does nothing, so after a resume the game waits on the '*' prompt.
		if (paused) {
			return;
		}
		if (sound != null) {
			sound.stop(0);
		}
		lastState = state;
		state = PAUSE1;
		resetInput(0);
		paused = true; // 暂停,若为true,则有一些处理不照常执行
	}

	protected final void showNotify() {
	}

	private static FishCanvas instance;
	private Image cannonImages[] = new Image[5];
	private int cannonIndex = 9;
	/**
	 * In these pools a null entry is free, and each object keeps its slotIndex so the update loops
	 * can null its own entry.
	 */
	private static Motion bullets[] = new Motion[20];
	static Frame effects[] = new Frame[10];
	private static Sprite fishes[] = new Sprite[30];
	static Slot coins[] = new Slot[CoinCount];
	private static Font textFont;
	static SoundPlayer sound;

	private int bulletPower, emptySlots;

	private Image bulletImages[] = new Image[5];
	private Image uiImages[] = new Image[7];
	private Image logoImage, menuImages[] = new Image[6], fishImages[] = new Image[6];
	private boolean started = false, menuOpen = false;

	public static Image goldImage, scoreImage;
	public static Image netImages[] = new Image[5];

	/**
	 * Starts at level 1, experience 0 and 100 gold; loadGame overwrites these when a record
	 * exists.
	 */
	public static int stats[] = {1, 0, 100, 100};
	public static int bigFishCount;
	/**
	 * Level-up rewards that spawnFish pays out in 20-gold coins.
	 */
	private static int money;

	private static int convert;
	private int progress, lastState;
	private int menuIndex, slideOffset, slideY, slideSpeed,
			animTick;
	private boolean paused = false;

	/**
	 * 0 matches no case in paint, so nothing is drawn until the constructor sets LOADING.
	 */
	private int state = 0;

	/**
	 * The values only need to be distinct, except that LOADING1 must equal LOADING + 1 for the
	 * increment in paint.
	 */
	private static final int SUSPENDED = 1, SETTINGS = 2, HELP = 3, ABOUT = 4,
			GAMESTART = 5, LOADING = 95, LOADING1 = 96, TOPMENU = 97,
			TOPMENU0 = 98, QUIT = 99, GO_TO_URL = 995, TOPMENU1 = 930706,
			EXIT = 930707, PAUSE = 930708, LINK = 930709, SUBMIT = 930710,
			PAUSE1 = 930711;

	private long frameStart;
	private int inputCooldown;
	private static int keysDown, keysPressed, keysPrevious, keysReleased;
	public static int frameCounter;
	private boolean returning;
	/**
	 * Net rectangle as left, top, right, bottom, recomputed for each fish tested in drawBullets.
	 */
	public static int hitRect[] = new int[4];
	private TextPage helpPage = null, aboutPage = null;
	private Image keyImage, lastImage = null;
	private static boolean exitConfirm = true;
	private int submitStep = 0;
	public static int submitResult = 0;
	
	private String[] menuItems = {"继续游戏", "游戏设置", "游戏帮助", "游戏关于", "回主菜单"};
	private int menuCursor = 0, returnState = 0;
	private boolean confirmingMenu = false;
	private int lastStateUnusedGuard;
	private static boolean bubblesActive, bubblesDone;
	private static Image bubbleImage;
	private static int bubbleData[];

	public static boolean soundOn = true;

	public final void run() {
		// Requests FACE_PROPORTIONAL (64), STYLE_PLAIN (0) and SIZE_SMALL (8); paint and the text
		// helpers use this font.
		textFont = Font.getFont(64, 0, 8);
		textFont.getHeight();
		Thread.yield();
		while (state != QUIT) {
			Thread.yield();
			// 输入延迟的控制
			if (inputCooldown > 0) {
				inputCooldown--;
			}

			frameStart = System.currentTimeMillis();
			// serviceRepaints blocks until paint has run. Because frameStart is taken before
			// painting, the 20 ms minimum includes paint time, which caps the rate at 50 frames
			// per second.
			FishCanvas.instance.repaint();
			FishCanvas.instance.serviceRepaints();
			// frameCounter drives the timer and the spawn and payout rhythm; it stands still while
			// paused or in PAUSE or SUSPENDED.
			if (!paused && state != PAUSE && state != SUSPENDED) {
				frameCounter++;
			}

			// The loop below waits until 20 ms have passed since frameStart. It also ends if the
			// clock reads earlier than frameStart.
			long elapsed;
			// 控制帧数
			do {
				Thread.yield();
			} while ((elapsed = System.currentTimeMillis() - frameStart) < 20
					&& elapsed >= 0);
		}
		cMIDlet.instance.destroyApp(true);
	}

	// 清屏
	private static final void clearScreen(Graphics g, int c) {
		// Fills black whatever c is, and resets the clip to the full 240 × 320 screen.
		g.setClip(0, 0, 240, 320);
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
	}

	// 渲染场景
	private void drawScene(Graphics g) {
		// At 3000 frames, past the timer reading 0, the counter restarts the 99 countdown and a
		// one-shot bubble burst starts. Every existing fish is also set fast, which doubles its
		// movement toward its target.
		if (FishCanvas.frameCounter >= 3000) {
			FishCanvas.frameCounter = 0;
			spawnBubbles(100, 1);
			// 时间到，所有鱼加速游走
			for (int i = 0; i < fishes.length; i++) {
				if (FishCanvas.fishes[i] != null) {
					FishCanvas.fishes[i].fast = true;
				}
			}
		}
		drawSprite(g, sceneImage, CENTER, CENTER, -1, -1, 0, 0);
	}

	// 升级
	private static void checkLevelUp() {
		System.out.println("升级" + ((stats[LEVEL] << 1) * 100) + ","
				+ (stats[EXP]));
		// The threshold is level * 200. At level 1 with 250 experience, money gains 200,
		// experience drops to 50 and level becomes 2. The recursive call then checks 400, so one
		// large gain can raise several levels.
		if (stats[EXP] >= ((stats[LEVEL] << 1) * 100)) {
			money += stats[LEVEL] * 200;
			stats[EXP] -= (stats[LEVEL] << 1) * 100;
			stats[LEVEL]++;
			checkLevelUp();
			// spawnBubbles does nothing while bubbles are active; setting bubblesDone makes this
			// burst rise once without recycling.
			spawnBubbles(100, 0);
			bubblesDone = true;
		}
	}

	// 设置子弹威力
	private void setPower(int power) {
		bulletPower = power;
		animTick = 1;
	}

	// 保存游戏数据
	public final void saveGame() {
		// The record holds the four stats ints, then progress, then money: 24 big-endian bytes
		// from DataOutputStream. loadGame reads them in the same order.
		byte data[] = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			for (int i = 0; i < stats.length; ++i) {
				dos.writeInt(stats[i]);
			}
			dos.writeInt(progress);
			dos.writeInt(money);
			data = baos.toByteArray();
			baos.close();
			dos.close();
		} catch (Exception e) {
		}
		try {
			RecordStore rs = RecordStore.openRecordStore("Fish", true);
			// One record, id 1, is kept; after the first save it is updated in place.
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	// 读取游戏数据
	private boolean loadGame() {
		RecordStore rs = null;
		ByteArrayInputStream bais = null;
		byte data[] = null;
		DataInputStream dis = null;
		try {
			rs = RecordStore.openRecordStore("Fish", true);
			// A record shorter than 24 bytes makes readInt throw, which returns false with the
			// values read so far already stored.
			if (rs.getNumRecords() > 0) {
				data = rs.getRecord(1);
				bais = new ByteArrayInputStream(data);
				dis = new DataInputStream(bais);
				for (int i = 0; i < stats.length; ++i) {
					stats[i] = dis.readInt();
				}
				progress = dis.readInt();
				money = dis.readInt();
				dis.close();
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			// If opening failed, rs is null and the resulting exception is caught here.
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
		return true;
	}

	/** 出现鱼的控制 */
	private void spawnFish() {
		// On every fourth frame at most one fish fills the first free slot. Roll thresholds 40,
		// 55, 70, 82 and 95 split rolls into types 0 to 5.
		if (FishCanvas.frameCounter % 4 == 0) {
			for (int i = 0; i < fishes.length; ++i) {
				if (fishes[i] == null) {
					int typ, roll = RandomUtil.nextInt(100);
					if (roll < 40) {
						typ = 0;// 普通鱼出现的概率为40%
					} else if (roll < 55) {
						typ = 1;
					} else if (roll < 70) {
						typ = 2;
					} else if (roll < 82) {
						typ = 3;
					} else if (roll < 95) {
						typ = 4;
					} else {
						typ = 5;
					}
					int posx = RandomUtil.nextInt(2);
					// bigFishCount counts spawns of types 3, 4 and 5.
					if (typ == 5 || typ == 4 || typ == 3) {
						bigFishCount++;
					}
					fishes[i] = new Sprite(posx, typ, fishImages[typ], i);
					break;
				}
			}
		}
		// 为玩家发钱
		if (money != 0) {
			if (FishCanvas.frameCounter % 10 == 0) {
				// Money pays out 20 per 10 frames as a coin worth 20 gold, and it is deducted even
				// when no coin slot is free. The != 0 test relies on money staying a multiple of
				// 20, as the level-up rewards do.
				money -= 20;
				sound.play("gold", false, 2, 1);
				for (int i = 0; i < coins.length; ++i) {
					if (coins[i] == null) {
						coins[i] = new Slot(20, RandomUtil.nextInt(240), 50,
								goldImage, scoreImage, i);
						stats[GOLD] += 20;
						break;
					}
				}
			}
		}


		// 剩余时间为30的倍数时，金币不足200则补发金币
		if ((99 - (frameCounter / 30)) % 30 <= 0 && started) {
			// The test above holds while the timer shows 90, 60, 30 or 0, each a 30-frame window.
			// Within it, a 5-gold coin at x 120 is added on frames divisible by 6 (five per
			// window) while gold is under 200. Only the first free slot is tried, and reaching 200
			// gold returns from spawnFish.
			for (int i = 0; i < coins.length; ++i) {
				if (coins[i] == null) {
					if (stats[GOLD] >= 200) {
						return;
					}
					if (FishCanvas.frameCounter % 6 == 0) {
						coins[i] = new Slot(5, 120, 50, goldImage, scoreImage,
								i);
						sound.play("gold", false, 2, 1);
						stats[GOLD] += 5;

						break;
					}
					break;
				}
			}
		}
	}

	private static void drawEffects(Graphics g) {
		// Net effects play three frames of frameWidth, each for 3 ticks (tick / 3 % 3), and free
		// their slot once tick passes 9, after 10 frames.
		for (int i = 0; i < effects.length; ++i) {
			if (effects[i] != null) {
				drawSprite(g, effects[i].image, effects[i].posX,
						effects[i].posY, effects[i].frameWidth,
						effects[i].frameHeight, ((effects[i].tick / 3) % 3)
								* effects[i].frameWidth, 0);
				effects[i].tick++;
				if (effects[i].tick > 9) {
					effects[effects[i].slotIndex] = null;
				}
			}
		}
	}

	// 联网询问
	private void drawNetworkPrompt(Graphics g) {
		String lable = "需要联网才能使用互动功能,是否立即联网?";
		String[] lines = TextPage.wrapText(lable, 200, textFont);
		g.setFont(textFont);

		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.setColor(0xffffff);
		for (int i = 0; i < lines.length; i++) {

			g.drawString(lines[i], (SW - textFont.stringWidth(lines[i])) >> 1,
					320 / 3 + i * textFont.getHeight(), 0x14);
		}

		g.drawString("是", 0, 320 - textFont.getHeight(), 0x14);
		g.drawString("否", 240 - textFont.stringWidth("否"), 320
				- textFont.getHeight(), 0x14);
		// Both answers go back to LOADING, which reruns the image and sound setup.
		if (keyHit(L_SOFT)) {
			state = LOADING;
		}
		if (keyHit(R_SOFT)) {
			state = LOADING;
		}
	}

	// 载入图片
	private static Image loadImage(String fileName) {
		Image img = null;
		try {
			img = Image.createImage(fileName);

		} catch (IOException e) {

			e.printStackTrace();
		}
		return img;
	}

	private void drawLinkPrompt(Graphics g) {
		// The channel image is loaded on first use; right soft sets it back to null, so the next
		// visit loads it again.
		if (lastImage == null) {
			lastImage = loadImage("/logo/last.png");
		}
		g.setClip(0, 0, SW, SH);
		g.setColor(0x00000000);
		g.setFont(textFont);
		g.fillRect(0, 0, SW, SH);
		g.drawImage(lastImage, (SW - lastImage.getWidth()) >> 1,
				(SH - lastImage.getHeight()) >> 1, 0x14);

		String s = "您确定要访问游戏频道并退出游戏吗?";
		String[] str = TextPage.wrapText(s, 200, textFont);
		g.setColor(0xffffff);
		for (int i = 0; i < str.length; i++) {
			g.drawString(str[i], (SW - textFont.stringWidth(str[i])) >> 1,
					320 / 3 + i * textFont.getHeight(), 0x14);
		}

		g.drawString("确定", 0, 320 - textFont.getHeight(), 0x14);
		g.drawString("返回", 240 - textFont.stringWidth("返回"), 320
				- textFont.getHeight(), 0x14);
		if (keyHit(L_SOFT)) {
			state = GO_TO_URL;
		}
		if (keyHit(R_SOFT)) {

			state = GAMESTART;

			lastImage = null;
		}

	}

	/**
	 * notifyDestroyed runs even when the request throws.
	 */
	private static void openLinkAndExit() {
		try {
			cMIDlet.instance.platformRequest("http://games.publisher.example/gamecms/go/jpgd");
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
		cMIDlet.instance.notifyDestroyed();
	}

	// 暂停菜单
	private void drawMenu(Graphics g) {
		clearScreen(g, 0);
		int height = textFont.getHeight();
		if (!confirmingMenu) {

			// Items are centred on both axes; with 5 items and a 20-px font the first is at y 110,
			// and the cursor row is yellow.
			for (int i = 0; i < menuItems.length; i++) {
				if (menuCursor == i) {
					g.setColor(0xffff00);
				} else {
					g.setColor(0xffffff);
				}
				g.drawString(menuItems[i], (SW - textFont
						.stringWidth(menuItems[i])) >> 1, ((320 - menuItems.length
						* height) >> 1)
						+ i * height, 0x14);
			}
			g.setColor(0xffffff);
			g.drawString("确定", 0, 320 - height, 0);
			if (keyHit(UP)) {
				menuCursor--;
				if (menuCursor < 0) {
					menuCursor = menuItems.length - 1;
				}
			}
			if (keyHit(DOWN)) {
				menuCursor++;
				if (menuCursor > menuItems.length - 1) {
					menuCursor = 0;
				}
			}
			// Item 0 resumes play. Items 1 to 3 store PAUSE as returnState so settings, help and
			// about come back here, and item 4 asks for confirmation.
			if (keyHit(FIRE | L_SOFT)) {
				switch (menuCursor) {

					case 0 :
						state = GAMESTART;
						break;
					case 1 :
						returnState = state;
						state = SETTINGS;
						break;
					case 2 :
						returnState = state;
						state = HELP;
						break;
					case 3 :
						returnState = state;
						state = ABOUT;
						break;
					case 4 :
						confirmingMenu = true;
						break;
				}
			}
		} else {
			g.setColor(0xffffff);
			String s1 = "确认返回主菜单";
			g.drawString(s1,
					(SW - textFont.stringWidth(s1)) >> 1, 320 / 2,
					0x14);
			g.drawString("是", 0, 320 - height, 0);
			g.drawString("否", 240 - textFont.stringWidth("否"), 320
					- textFont.getHeight(), 0x14);
			// Yes goes to SUBMIT, whose exits set returning so the HUD slides away to the title
			// menu; both answers reset the cursor.
			if (keyHit(L_SOFT)) {
				state = SUBMIT;
				confirmingMenu = false;
				menuCursor = 0;
			}
			if (keyHit(R_SOFT)) {
				confirmingMenu = false;
				menuCursor = 0;
			}
		}
	}

	private void drawMenuSelector(Graphics g) {
		// menuIndex must stay in 0 to 5 to index menuImages. The selector sits 20 px above the
		// bottom edge and moves with slideY.
		drawSprite(g, menuImages[menuIndex], CENTER, 320
				- menuImages[menuIndex].getHeight() - 20 + slideY, -1, -1, 0, 0);
	}

	/**
	 * 出现气泡效果：气泡从水底上升
	 * 
	 * @param count
	 *            数量
	 * @param mode
	 *            模式
	 */
	public static void spawnBubbles(int count, int mode) {
		if (bubblesActive) {
			return;
		}
		// Each bubble takes four ints: x, y, sheet column (0 to 2) and rise speed (1 to 6). Bubble
		// i starts at SH plus RandomUtil.nextInt(10 * (i + 1)), so later bubbles can start further
		// down.
		bubbleData = new int[count << 2];
		bubblesActive = true;
		// In mode 0 bubbles wrap back to the bottom until bubblesDone is set; in mode 1 they rise
		// once.
		if (mode == 0) {
			for (int i = 0; i < bubbleData.length / 4; ++i) {
				bubbleData[i << 2] = RandomUtil.nextInt(SW);
				bubbleData[(i << 2) + 1] = RandomUtil.nextInt((i + 1) * 5 + (i + 1)
						* 5)
						+ SH;
				bubbleData[(i << 2) + 2] = RandomUtil.nextInt(3);
				bubbleData[(i << 2) + 3] = RandomUtil.nextInt(6) + 1;
			}
			bubblesDone = false;
		}
		if (mode == 1) {
			for (int i = 0; i < bubbleData.length / 4; ++i) {
				bubbleData[i << 2] = RandomUtil.nextInt(SW);
				bubbleData[(i << 2) + 1] = RandomUtil.nextInt((i + 1) * 5 + (i + 1)
						* 5)
						+ SH;
				bubbleData[(i << 2) + 2] = RandomUtil.nextInt(3);
				bubbleData[(i << 2) + 3] = RandomUtil.nextInt(6) + 1;
			}
			bubblesDone = true;
		}
	}

	/** 画气泡 */
	private static void drawBubbles(Graphics g) {

		if (bubblesActive) {
			int done = 0;
			for (int i = 0; i < bubbleData.length / 4; ++i) {
				drawSprite(g, bubbleImage, bubbleData[i << 2],
						bubbleData[(i << 2) + 1], 15, 15,
						bubbleData[(i << 2) + 2] * 15, 0);
				bubbleData[(i << 2) + 1] -= bubbleData[(i << 2) + 3];
				// A bubble above -10 px wraps to y 320 unless bubblesDone is set. Once done, the
				// burst ends when every bubble is past -10, freeing the array so spawnBubbles can
				// start another.
				if (bubbleData[(i << 2) + 1] < -10 && !bubblesDone) {
					bubbleData[(i << 2) + 1] = 320;
				}
				if (bubblesDone && bubbleData[(i << 2) + 1] < -10) {
					done++;
				}
			}
			if (done == bubbleData.length / 4) {
				bubbleData = null;
				bubblesActive = false;
			}
		}
	}

	// 子弹的控制
	private static void drawBullets(Graphics g) {

		for (int i = 0; i < bullets.length; ++i) {
			if (bullets[i] != null) {
				Motion motion = bullets[i];
				// Power 0 bullets move twice their step each frame.
				int motionAdd = motion.power == 0 ? 2 : 1;
				motion.posX += motion.dx * motionAdd;
				motion.posY += motion.dy * motionAdd;
				// Passing -30 at the top or left, or 270 on the right, frees the slot.
				if (motion.posY < -30) {
					bullets[motion.slotIndex] = null;
				}
				if (motion.posX < -30) {
					bullets[motion.slotIndex] = null;
				}
				if (motion.posX > 270) {
					bullets[motion.slotIndex] = null;
				}
				// 子弹是否打中鱼的控制
				if (bullets[i] != null) {
					Motion b = bullets[i];
					// The hit test makes two passes over fishes. First the bullet box is tested
					// against the top half of each uncaught fish. On the first hit, j = -1
					// restarts the loop and fishHit switches the later tests to the net rectangle,
					// where fish can be marked caught. The fish struck directly is tested again in
					// that pass and loses power + 1 again if it lies inside the net.
					boolean fishHit = false;
					for (int j = 0; j < fishes.length; ++j) {
						Sprite fs = fishes[j];
						if (fs != null) {
							// The net rectangle spans netWidth / 6 by netHeight / 3, centred on
							// the bullet; a 120 × 60 net image gives 10 px on each side and 10 px
							// above and below.
							if (fishHit) {
								// 渔网范围的计算
								hitRect[0] = b.posX
										- (netImages[0].getWidth() / 12);
								hitRect[1] = b.posY
										- (netImages[0].getHeight() / 6);
								hitRect[2] = (b.posX - (netImages[0]
										.getWidth() / 12))
										+ (netImages[0].getWidth() / 12) * 2;
								hitRect[3] = (b.posY - (netImages[0]
										.getHeight() / 6))
										+ (netImages[0].getHeight() / 6) * 2;
								if (hitRect[2] > fs.startX
										&& hitRect[0] < fs.startX + fs.width
										&& hitRect[3] > fs.startY
										&& hitRect[1] < fs.startY
												+ fs.frameHeight / 2) {
									// Each fish in the net loses power + 1 from health. When health
									// reaches 0, the fish is marked caught (dying), its tick
									// restarts at 0, and timer becomes 27 + frameCounter % 3.
									fs.health -= b.power + 1;
									if (fs.health <= 0 && !fs.caught) {
										fs.caught = true;
										fs.tick = 0;
										fs.timer = 27 + FishCanvas.frameCounter
												% 3;
									}
								}
							} else {
								if (b.posX + b.width > fs.startX
										&& b.posX < fs.startX + fs.width
										&& b.posY + b.height > fs.startY
										&& b.posY < fs.startY
												+ fs.frameHeight / 2
										&& !fs.caught) {
									fs.health -= b.power + 1;
									fishHit = true;
									// 打中后从头检查渔网范围内的鱼
									j = -1;
									// Net animations here use effects[0] alone, so a new one
									// appears when the previous one has cleared. It is centred on
									// the bullet using a third of the net image width as its frame
									// width.
									if (effects.length > 0 && effects[0] == null) {
										effects[0] = new Frame(b.posX
												- netImages[0].getWidth() / 3
												/ 2, b.posY
												- netImages[0].getHeight()
												/ 2, netImages[0], 0);
									}
								}
							}
						}
					}
					// 打中鱼后子弹清空
					if (fishHit) {
						bullets[b.slotIndex] = null;
					}
				}
				// 绘制处理
				if (bullets[i] != null) {
					Motion b = bullets[i];
					// Bullets reuse the cannon's frame scheme: index 9 to 18 picks column 18 -
					// index, and 0 to 8 picks column index mirrored.
					int d = b.index;
					switch (d) { // 按方向选择子弹帧
						case 0 :
						case 1 :
						case 2 :
						case 3 :
						case 4 :
						case 5 :
						case 6 :
						case 7 :
						case 8 :
							drawSpriteRegion(g, b.image, b.posX
									- b.width / 2, b.posY, b.width,
									b.height, b.width * d, 0, 2);
							break;
						case 9 :
						case 10 :
						case 11 :
						case 12 :
						case 13 :
						case 14 :
						case 15 :
						case 16 :
						case 17 :
						case 18 :
							drawSprite(g, b.image, b.posX - b.width / 2,
									b.posY, b.width, b.height, b.width
											* (18 - d), 0);
							break;
					}
				}
			}
		}
	}

	// 金币的控制
	private static void drawCoins(Graphics g) {
		for (int i = 0; i < coins.length; i++) {
			if (coins[i] != null) {
				Slot coin = coins[i];
				// The coin image holds four frames side by side, advancing every 3 ticks.
				drawSprite(g, coin.image, coin.x, coin.y, coin.image.getWidth() / 4, -1,
						coin.tick / 3 % 4 * coin.image.getWidth() / 4, 0);
				coin.tick++;
				// The score label draws column 10 of the 20 × 22 digit strip (offset 200, just
				// past digits 0 to 9), 20 px left of the value.
				drawSprite(g, coin.icon, coin.originX - 20, coin.originY, 20, 22,
						20 * 10, 0);
				drawNumber(g, coin.icon, coin.value, coin.originX, coin.originY, 20, 22,
						0, 0);
				// The score label rises by tick each frame, so it speeds up by 1 px per frame.
				coin.originY -= coin.tick;
				// 金币到达目标位置后清除，否则继续移动
				// The arrival window runs from target - speed to target + 2 * speed on both axes.
				// It is at least one step wide, which covers a coin that has stopped short of its
				// target.
				if (coin.x >= coin.targetX - coin.speed
						&& coin.x <= coin.targetX + (coin.speed << 1)
						&& coin.y >= coin.targetY - coin.speed
						&& coin.y <= coin.targetY + (coin.speed << 1)) {
					coins[coin.slotIndex] = null;
				} else {
					int speed = coin.speed;
					if (speed != 0) {
						// dx is recomputed from the remaining distances, and dy then uses the
						// already moved x, so both axes finish together within integer rounding.
						coin.dx = stepToward(coin.x, coin.targetX,
								Math.abs(coin.y - coin.targetY), speed);
					}
					coin.x += coin.dx;
					if (speed != 0) {
						coin.dy = stepToward(coin.y, coin.targetY,
								Math.abs(coin.x - coin.targetX), speed);
					}
					coin.y += coin.dy;
				}
			}
		}
	}

	private void updateFishes(Graphics g) {
		// Counts null fish slots seen this frame.
		emptySlots = 0;
		for (int i = 0; i < fishes.length; ++i) {
			if (fishes[i] != null) {
				Sprite fish0 = fishes[i];
				// Only fish not yet netted move. They use the same arrival window as coins, and a
				// fish that reaches its target leaves the pool.
				if (!fish0.caught) {
					// 到达目标位置后移除，否则向目标移动
					if (fish0.startX >= fish0.targetX - fish0.speed
							&& fish0.startX <= fish0.targetX
									+ (fish0.speed << 1)
							&& fish0.startY >= fish0.targetY - fish0.speed
							&& fish0.startY <= fish0.targetY
									+ (fish0.speed << 1)) {
						fishes[fish0.slotIndex] = null;
					} else {
						int speed = fish0.speed;
						if (speed != 0) {
							fish0.dx = stepToward(fish0.startX, fish0.targetX,
									Math.abs(fish0.startY - fish0.targetY),
									speed);
						}
						fish0.startX += fish0.dx;
						if (speed != 0) {
							fish0.dy = stepToward(fish0.startY, fish0.targetY,
									Math.abs(fish0.startX - fish0.targetX),
									speed);
						}
						fish0.startY += fish0.dy;
						// Once time runs out, drawScene sets fast on every fish, which doubles
						// its move each frame.
						if (fish0.fast) {
							fish0.startX += fish0.dx;
							fish0.startY += fish0.dy;
						}
					}
				}
				if (fishes[i] != null) {
					Sprite fish = fishes[i];
					int dx = fish.dx;
					int dy = fish.dy;
					// 根据移动方向确定象限
					int quadrant = 0;
					// Quadrant from the signs of dx and dy: 0 is right/down, 1 right/up, 2
					// left/up, 3 left/down, with zero counted as positive.
					if (dx >= 0 && dy >= 0) {
						quadrant = 0;
					} else if (dx >= 0 && dy < 0) {
						quadrant = 1;
					} else if (dx < 0 && dy < 0) {
						quadrant = 2;
					} else if (dx < 0 && dy >= 0) {
						quadrant = 3;
					}
					int frame = Math.abs(dx) == 0 && Math.abs(dy) == 1
							? quadrant * 100
							: 0;
					// Frame = quadrant * 100 + |dy| + |dx| * 5, searched only up to speed.
					// Example: dx -2, dy -1 gives quadrant 2 and frame 211. The hundreds digit
					// later picks the sprite transform.
					search : for (int sx = 0; sx <= fish.speed; sx++) {
						for (int sy = 0; sy <= fish.speed; sy++) {
							if (sx == Math.abs(dx) && sy == Math.abs(dy)) {
								frame = quadrant * 100 + sy + sx * 5;
								break search;
							}
						}
					}
					fish.phase = frame;
					int n = fish.phase;
					// tick advances every frame. It drives the three-row swim cycle (tick / 3 % 3)
					// and, once the fish is netted, counts toward timer.
					fish.tick++;
					// dn picks how the frame is drawn: 0 uses transform 1 (TRANS_MIRROR_ROT180), 1
					// draws it as is, 2 uses transform 2 (TRANS_MIRROR) and 3 uses transform 3
					// (TRANS_ROT180).
					int dn = n / 100;
					n %= 100;
					int direction = fish.direction;
					int col = 0;
					// The column is 0 for direction 0 or 1. For direction 2 it is 6, or 5 when
					// |dy| is 3 or 4; other direction values keep 0.
					if (direction == 0 || direction == 1) {
						col = 0;
					} else {
						if (direction == 2) {
							if (n == 0) {
								col = 6;
							} else {
								if (n % 5 == 0) {
									col = 6;
								} else {
									if (n % 5 == 1 || n % 5 == 2) {
										col = 6;
									} else {
										if (n % 5 == 3 || n % 5 == 4) {
											col = 5;
										}
									}
								}
							}
						}
					}
					if (dn == 0) {
						drawSpriteRegion(g, fish.image, fish.startX, fish.startY,
								fish.width, fish.frameHeight, col * fish.width,
								(fish.tick / 3 % 3) * fish.frameHeight, 1);
					} else {
						if (dn == 1) {
							drawSprite(g, fish.image, fish.startX, fish.startY,
									fish.width, fish.frameHeight, col * fish.width,
									fish.tick / 3 % 3 * fish.frameHeight);
						} else {
							if (dn == 2) {
								drawSpriteRegion(g, fish.image, fish.startX,
										fish.startY, fish.width, fish.frameHeight, col
												* fish.width, fish.tick / 3 % 3
												* fish.frameHeight, 2);
							} else {
								if (dn == 3) {
									drawSpriteRegion(g, fish.image, fish.startX,
											fish.startY, fish.width, fish.frameHeight,
											col * fish.width, fish.tick / 3 % 3
													* fish.frameHeight, 3);
								}
							}
						}
					}
					if (fish.caught) {
						// tick was reset to 0 at the catch and timer set to 27–29, so gold, coin
						// and experience arrive that many frames after the net closes.
						if (fish.tick == fish.timer) {
							stats[GOLD] += fish.points;
							sound.play("gold", false, 2, 1);
							// Gold and experience are credited even with no free coin slot; the
							// coin only shows the points rising from the fish's centre.
							for (int j = 0; j < coins.length; ++j) {
								if (coins[j] == null) {
									coins[j] = new Slot(fish.points, fish.startX
											+ fish.width / 2, fish.startY,
											goldImage, scoreImage, j);
									break;
								}
							}
							stats[EXP] += fish.points;
							checkLevelUp();
							// A fish worth 100 points also starts a one-shot bubble burst.
							if (fish.points == 100) {
								spawnBubbles(30, 0);
								bubblesDone = true;
							}
							fishes[fish.slotIndex] = null;
						}
					}
				}
			} else {
				++emptySlots;
			}
		}
	}

	// 计算向目标移动一步的速度分量
	private static int stepToward(int pos, int target, int otherDist, int speed) {
		// Both axes arrive together: steps is the larger distance divided by speed, and this axis
		// moves dist / steps, capped at speed. Example: pos 0, target 100, other distance 50,
		// speed 5 gives 20 steps and a step of 5; the other axis gets 50 / 20 = 2. When the larger
		// distance is under speed, steps is 0 and the step is 0.
		int dist = Math.abs(pos - target);
		int steps = (dist >= otherDist ? dist : otherDist) / speed;
		int step = 0;
		if (steps != 0) {
			step = dist / steps;
		}
		if (step >= speed) {
			return pos >= target ? -speed : speed;
		}
		return pos >= target ? -step : step;
	}

	private void fireBullet() {
		// 枪口位置的控制
		int muzzlePosX[] = {0, -7, -5, -2, -6, -5, -3, 0, 0, 0, 0, 0, 3, 5,
				6, 2, 5, 7, 0};
		int muzzlePosY[] = {5, 4, 4, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 4,
				4, 5};
		if (stats[GOLD] <= 0 && started) {
			return;
		}
		// With every bullet slot taken, nothing fires and no gold is spent.
		for (int i = 0; i < bullets.length; i++) {
			if (bullets[i] == null) {
				// If the chosen power costs more than the gold left, power drops to 0 and this
				// press fires nothing.
				if (bulletPower + 1 > stats[GOLD]) {
					setPower(0);
					return;
				}
				bullets[i] = new Motion(120 + muzzlePosX[this.cannonIndex], 290
						+ muzzlePosY[this.cannonIndex], bulletPower,
						cannonIndex, bulletImages[0], i);
				bullets[i].setIndex(this.cannonIndex);
				// A shot costs power + 1, so power 4 costs 5 gold.
				stats[GOLD] -= this.bulletPower + 1;
				sound.play("hit", false, 2, 2);
				break;
			}
		}
	}

	public static void drawSprite(Graphics g, Image img, int x, int y, int w,
			int h, int offX, int offY) {
		// Clips to a w × h cell at (x, y) and draws the whole image shifted by (offX, offY), so
		// that cell of a sprite sheet shows; -1 for w or h means the full image size. The clip
		// stays set afterwards, so callers reset it before drawing freely.
		if (x == CENTER) {
			x = (SW - img.getWidth()) >> 1;
		}
		if (y == CENTER) {
			y = (SH - img.getHeight()) >> 1;
		}
		if (w == -1) {
			w = img.getWidth();
		}
		if (h == -1) {
			h = img.getHeight();
		}
		g.setClip(x, y, w, h);
		g.drawImage(img, x - offX, y - offY, 0);
	}

	/**
	 * Works like drawSprite, but passes transform to drawRegion, anchored top-left
	 * (0x14).
	 */
	public static void drawSpriteRegion(Graphics g, Image img, int x, int y,
			int w, int h, int offX, int offY, int transform) {
		if (x == CENTER) {
			x = (SW - img.getWidth()) >> 1;
		}
		if (y == CENTER) {
			y = (SH - img.getHeight()) >> 1;
		}
		if (w == -1) {
			w = img.getWidth();
		}
		if (h == -1) {
			h = img.getHeight();
		}
		g.setClip(x, y, w, h);
		// MIDP throws IllegalArgumentException if the offX, offY, w, h region runs outside the
		// image.
		g.drawRegion(img, offX, offY, w, h, transform, x, y, 0x14);
	}

	private static void drawOutlinedText(Graphics g, String s, int x, int y,
			int offset, int c, int anc) {
		// x, offset and anc are not read: text is centred at x 120 with anchor 0x11 (HCENTER |
		// TOP). Four copies in c at ±1 px form the outline, and a black copy goes on top.
		g.setFont(textFont);
		g.setColor(c);
		g.drawString(s, 120 + 1, y, 0x11);
		g.drawString(s, 120 - 1, y, 0x11);
		g.drawString(s, 120, y + 1, 0x11);
		g.drawString(s, 120, y - 1, 0x11);
		g.setColor(0x00000000);
		g.drawString(s, 120, y, 0x11);
	}

	public static final void drawNumber(Graphics g, Image img, int number,
			int sx, int sy, int sw, int sh, int l, int nz) {
		// Numbers above 8 digits or below 0 are shown as 0; digits[0] holds the ones digit.
		if (number > 99999999 || number < 0) {
			number = 0;
		}
		int[] digits = new int[8];
		digits[7] = (number / 10000000) % 10;
		digits[6] = (number / 1000000) % 10;
		digits[5] = (number / 100000) % 10;
		digits[4] = (number / 10000) % 10;
		digits[3] = (number / 1000) % 10;
		digits[2] = (number / 100) % 10;
		digits[1] = (number / 10) % 10;
		digits[0] = (number) % 10;
		// nz above 0 fixes the digit count and pads with zeros, so 305 with nz 4 shows 0305. nz 0
		// trims leading zeros but keeps one digit, so 305 shows three digits and 0 shows 0.
		int limit = nz;
		if (nz == 0) {
			limit = 8;
			while (limit > 1 && digits[limit - 1] <= 0) {
				--limit;
			}
		}
		// l = 1 right-aligns at sx, l = 2 centres on sx, and other values left-align.
		if (l == 1) {
			sx -= limit * sw;
		} else {
			if (l == 2) {
				sx -= (limit * sw) / l;
			}
		}
		for (int i = 0; i < limit; ++i) {
			g.setClip(sx + i * sw, sy, sw, sh);
			// Digit d is shown by shifting the strip left d cells under a one-cell clip, with the
			// most significant digit leftmost.
			g.drawImage(img, sx + (i - digits[limit - 1 - i]) * sw, sy, 0x14);
		}
		// Restores the full-screen clip that the digit loop narrowed.
		g.setClip(0, 0, SW, SH);
	}
	
}
