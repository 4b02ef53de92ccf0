/*
 * Runs one chess game screen on top of Chesscase. keyProcess turns the key and pointer flags in
 * Util and CanvasApp into cursor moves, piece selection, menu choices and undo. paint draws the
 * board, cursors, dialogs and the opening banner each frame. The two share phase, the dialog flags
 * isShowTip, isShowHuiqi, jianzitishi, issubMenu1, is_pause and isRMS, and the cursor fields
 * currentX and currentY. paint counts isstartflag down to 0 before play is enabled, and while the
 * banner shows it clears computerMovePending, which keyProcess waits on.
 */
package com.cylazo.zgxqqd;

import javax.microedition.lcdui.Graphics;

public class SonCh extends Chesscase  {

	/**
	 * Static, so it outlives one game. paint vibrates only while it is 0 and then increments it,
	 * so the device vibrates once until something sets it back to 0.
	 */
	public static int vibration = 0;
	/**
	 * False until the first paint with neither SMS dialog active; that paint sets it and stores
	 * the start time in kstime.
	 */
	public boolean is_jinru;
	public long kstime;
	/**
	 * Vertical lift of the delete cursor, chosen in paint from the cursor's screen y.
	 */
	private int py;
	boolean tempKey = false;
	/**
	 * Milliseconds after kstime, 10 seconds here, at which paint runs its one-time block guarded
	 * by CanvasApp.is_jrjhts.
	 */
	public long jhtime = 10000L;
	/** Shake offsets (-2..2) of the "kaizhan" (开战) banner while animations are on; 0 at rest. */
	int shakeX;
	int shakeY;
	/** Frame (0..2) of the "biao" delete-cursor sprite. */
	byte delCursorFrame;
	/** Blink counter of the delete cursor, kept in 0..9. */
	byte delCursorBlink;

	/**
	 * Hands the arguments to Chesscase and then calls reset(), so the game starts from the state
	 * reset() sets up.
	 */
	public SonCh(CanvasApp mc, int canju, boolean moshi, byte[] squares) {
		super(mc, canju, moshi, squares);
		reset();
	}

	/**
	 * Handles one tick of input. The layers are checked in this order: the game-over screen, the
	 * tip, the jianzitishi and undo prompts, the end menu, the save and pause menus, the
	 * issubMenu1 menu and finally board moves. Most layers return once they have taken the keys,
	 * so the layers below stay untouched.
	 */
	protected void keyProcess() {
		int i,j;
		// phase 3 is the game-over screen. Any press or pointer tap leaves it, to a state chosen
		// by rms_moshi, choiseQC and theresult (1 a win, 2 a loss).
		if (phase == 3) {
			if (CanvasApp.press) {
				CanvasApp.pointer_in = true;
			}
			if (CanvasApp.pointer_in) {
				CanvasApp.pointer_in = false;
				// Indexed by CanvasApp.zhangjie_index. With 14 entries, the index must stay in
				// 0..13 or the lookup throws.
				int[] juqing = { 14, 196, 34, 219, 57, 234, 83, 250, 121, 290,
						145, 313, 174, 346 };
				if (CanvasApp.rms_moshi) {
					if (theresult == 1) {// 赢了
						if (CanvasApp.jqStareSYS)
							mcancas.createSound("musicjq2", true, 1);
						else
							mcancas.createSound("musicjq1", true, 1);
						mcancas.loadImg();
						mcancas.changge = 0;
						relGameImg();
						mcancas.changeState((byte) 27);
						CanvasApp.s_bMoive = false;
						CanvasApp.jqStare = true;
						CanvasApp.setDalog(juqing[CanvasApp.zhangjie_index]);
					} else if (theresult == 2) {// 输了
						// The one-second pause runs before the images are released. An exception
						// anywhere in the block skips the remaining steps and is only logged.
						try {
							Thread.sleep(1000);
							relGameImg();
							mcancas.changeState((byte) 24);
							if (CanvasApp.jqStareSYS)
								mcancas.createSound("musicjq2", true, 1);
							else
								mcancas.createSound("musicjq1", true, 1);
						} catch (Exception e) {
							Util.Log("AbstractClient", e);
						}
					}

				} else if (CanvasApp.choiseQC == 1) {
					if (theresult == 1) {
						try {
							Thread.sleep(1000);
							relGameImg();
							mcancas.changeState((byte) 29);
							if (CanvasApp.jqStareSYS)
								mcancas.createSound("musicjq2", true, 1);
							else
								mcancas.createSound("musicjq1", true, 1);
						} catch (Exception e) {
							Util.Log("AbstractClient", e);
						}
					} else if (theresult == 2) {
						relGameImg();
						mcancas.changeState((byte) 3);
						if (CanvasApp.jqStareSYS)
							mcancas.createSound("musicjq2", true, 1);
						else
							mcancas.createSound("musicjq1", true, 1);
					}
				} else if (CanvasApp.choiseQC == 2) {
					try {
						Thread.sleep(1000);
						relGameImg();
						mcancas.changeState((byte) 21);
						if (CanvasApp.jqStareSYS)
							mcancas.createSound("musicjq2", true, 1);
						else
							mcancas.createSound("musicjq1", true, 1);
					} catch (Exception e) {
						Util.Log("AbstractClient", e);
					}
				}
			}
		} else {
			// Either soft key only closes the tip. The return keeps that press from also acting on
			// the board.
			if (isShowTip && (Util.Mright || Util.Mleft)) {
				Util.Mright = false;
				Util.Mleft = false;
				isShowTip = false;
				return;
			}
			if (jianzitishi) {
				// Confirm comes from the left soft key or from a tap that set choose_index to 1;
				// choose_index 2 means cancel.
				if (Util.Mleft || choose_index == 1) {
					Util.Mleft = false;
					choose_index = 0;
					boolean isSoundOn = mcancas.audio.isSoundOn;
					if (Canjuselect != -1) {
						// The result is recorded under Canjuselect, or else under xinju, folded to
						// 0..8, before reset() clears it. When both are -1, nothing is recorded.
						ManagerRMS.setZhanji(Canjuselect % 9,
								theresult == 1);
					} else if (Canjuselect == -1 && xinju != -1) {
						ManagerRMS.setZhanji(xinju % 9,
								theresult == 1);
					}
					reset();

					jianzitishi = false;
				} else if (mcancas.isKeyPressed(Util.KSOFTRIGHT)
						|| choose_index == 2) {
					choose_index = 0;
					issubMenu1 = false;
					jianzitishi = false;
				}
			}
			if (isShowHuiqi) {
				// Confirming undo takes back two plies, one per loop pass. The first pass whose
				// last log triple has move number moveNum - 1 puts the removed piece back and only
				// swaps the side; every other pass uses undoMakeMove. Dropping the three entries
				// brings the previous triple to the end of the log.
				if (Util.Mleft || choose_index == 1) {
					choose_index = 0;
					Util.Mleft = false;
					boolean first = true;
					for (i = 0; i < 2; i++) {
						if (removalLog.size() > 0) {
							// the log holds triples: move number, square, piece to restore
							if (first	&& Integer.parseInt((String) removalLog
									.elementAt(removalLog.size() - 3)) == search.pos.moveNum - 1) {
								search.pos.squares[Integer
										.parseInt((String) removalLog
												.elementAt(removalLog.size() - 2))] = (byte) Integer
										.parseInt((String) removalLog
												.elementAt(removalLog.size() - 1));
								for (j = 0; j < 3; j++) {
									removalLog.removeElementAt(removalLog.size() - 1);
								}
								first = false;
								search.pos.changeSide();
							} else
								search.pos.undoMakeMove();
						} else {
							search.pos.undoMakeMove();
						}
					}
					isShowHuiqi = false;
					issubMenu1 = false;

				} else if (Util.Mright || choose_index == 2) {

					choose_index = 0;
					Util.Mright = false;
					isShowHuiqi = false;
					issubMenu1 = false;

				}
				// Returns whether or not a choice was made, so this dialog blocks all other input
				// while it is shown.
				return;
			}

			// canMove is set by paint: false during the opening banner, true once isstartflag
			// reaches 0.
			if (!canMove)
				return;

			// overflag >= 0 means the end menu drawn by drawPauseScreen. Key 66563 toggles
			// overflag between 0 and 1, and key 1056784 confirms.
			if (overflag >= 0) {
				if (mcancas.isKeyPressed(66563)) {
					overflag = ++overflag % 2;
				}
				if (mcancas.isKeyPressed(1056784)) {
					// The game is recorded before a restart's reset() clears theresult.
					if (Canjuselect != -1) {
						ManagerRMS.setZhanji(Canjuselect % 9,
								theresult == 1);
					} else if (Canjuselect == -1 && xinju != -1) {
						ManagerRMS.setZhanji(xinju % 9,
								theresult == 1);
					}
					// 1 restarts in place. 0 leaves the game: to state 3 when neither Canjuselect
					// nor xinju is set, otherwise to state 13.
					if (overflag == 1) {
						if (mcancas.audio.isSoundOn) {
							mcancas.audio.stop();
						}
						reset();

					} else {
						if (Canjuselect == -1 && xinju == -1) {
							if (mcancas.audio.isSoundOn) {
								mcancas.audio.stop();
							}
							if (mcancas.backWork == 1) {
								mcancas.setBack();
							}

							relGameImg();
							mcancas.changeState((byte) 3);
						} else {
							if (mcancas.audio.isSoundOn) {
								mcancas.audio.stop();
							}
							mcancas.changeState((byte) 13);
						}
					}
				}
			} else {
				// Save prompt with two rows, so pauseflag wraps in 0..1. Any confirm saves slot
				// CanvasApp.shili_choose and returns to the pause menu with row 1 selected.
				if (isRMS) {
					if (mcancas.isKeyPressed(Util.KEYDOWN)) {
						pauseflag = ++pauseflag % 2;
					} else if (mcancas.isKeyPressed(Util.KEYUP)) {
						pauseflag = (--pauseflag + 2) % 2;
					} else if (mcancas.isKeyPressed(1056784)
							|| Util.Mleft || Util.Mright) {
						mcancas.save((byte) CanvasApp.shili_choose);
						Util.Mleft = false;
						Util.Mright = false;
						is_pause = true;
						isRMS = false;
						pauseflag = 1;
					}
				} else if (is_pause) {
					if (mcancas.isKeyPressed(Util.KEYDOWN)) {
						// Seven rows wrap: from 0, KEYUP gives (-1 + 7) % 7 = 6, and from 6,
						// KEYDOWN gives 0.
						pauseflag = ++pauseflag % 7;
					} else if (mcancas.isKeyPressed(Util.KEYUP)) {
						pauseflag = (--pauseflag + 7) % 7;
					} else if (mcancas.isKeyPressed(1056784)) {
						switch (pauseflag) {
						// Resume closes the menu and also stops audio when sound is on.
						case 0:
							is_pause = false;
							if (mcancas.audio.isSoundOn) {
								mcancas.audio.stop();
							}
							break;
						case 1:
							// If writeXQ throws, the exception is dropped and the pause menu stays
							// open without the save prompt.
							try {
								CanvasApp.inGame = true;
								ManagerRMS.writeXQ();
								isRMS = true;
								is_pause = false;
								pauseflag = 0;
							} catch (Exception e) {
							}
							break;

						case 2:
							// Toggles sound, stops playback when sound is turned off, then calls
							// setOption.
							mcancas.audio.isSoundOn = !mcancas.audio.isSoundOn;
							if (!mcancas.audio.isSoundOn) {
								mcancas.audio.stop();

							}
							mcancas.setOption();
							break;
						case 3:
							// isopenDH gates the banner shake in paint.
							mcancas.isopenDH = !mcancas.isopenDH;
							break;
						case 4:

							if (mcancas.audio.isSoundOn) {
								mcancas.audio.stop();
							}
							// Records the current result under Canjuselect or xinju, then restarts
							// with reset().
							if (Canjuselect != -1) {
								ManagerRMS.setZhanji(Canjuselect % 9,
										theresult == 1);
							} else if (Canjuselect == -1 && xinju != -1) {
								ManagerRMS.setZhanji(xinju % 9,
										theresult == 1);
							}
							reset();
							break;
						case 5:
							// Records the result, clears Isset and returns to state 3, calling
							// setBack first when backWork is 1.
							if (Canjuselect != -1) {
								ManagerRMS.setZhanji(Canjuselect % 9,
										theresult == 1);
							} else if (Canjuselect == -1 && xinju != -1) {
								ManagerRMS.setZhanji(xinju % 9,
										theresult == 1);
							}
							Isset = false;
							if (mcancas.audio.isSoundOn) {
								mcancas.audio.stop();
							}
							if (mcancas.backWork == 1) {
								mcancas.setBack();
							}
							relGameImg();
							mcancas.changeState((byte) 3);
							break;
						case 6:
							// Records the result and switches to state 100.
							if (Canjuselect != -1) {
								ManagerRMS.setZhanji(Canjuselect % 9,
										theresult == 1);
							} else if (Canjuselect == -1 && xinju != -1) {
								ManagerRMS.setZhanji(xinju % 9,
										theresult == 1);
							}
							relGameImg();
							mcancas.changeState((byte) 100);
							break;
						default:
							break;
						}

					}
					System.out.println("jkdajsjdajklsd");
					// Every pause-menu tick returns here, so no board input is read while the menu
					// is open.
					return;
				} else {

					// Three-row menu: row 0 runs a search for a move, row 1 ends the game or
					// enters delete mode, row 2 undoes. When Canjuselect is set, row 0 is skipped
					// and the cursor cycles only between 1 and 2; for example, KEYUP from 1 gives
					// 2.
					if (issubMenu1) {
						if (mcancas.isKeyPressed(Util.KEYUP)) {
							if (Canjuselect != -1) {
								if (subMenuIdenx1 > 1) {
									subMenuIdenx1--;
								} else {
									subMenuIdenx1 = 2;
								}
							} else {
								// Without Canjuselect all three rows wrap: KEYUP from 0 gives (-1
								// + 3) % 3 = 2.
								subMenuIdenx1 = (byte) ((--subMenuIdenx1 + 3) % 3);
							}
						} else if (mcancas.isKeyPressed(Util.KEYDOWN)) {
							if (Canjuselect != -1) {
								if (subMenuIdenx1 < 2) {
									subMenuIdenx1++;
								} else {
									subMenuIdenx1 = 1;
								}
							} else {
								subMenuIdenx1 = (byte) (++subMenuIdenx1 % 3);
							}
						} else if (mcancas.isKeyPressed(Util.KEYFIRE)) {
							int sq;
							switch (subMenuIdenx1) {
							case 0:
								issubMenu1 = false;

								movesq = 0;
								for(i=0;i<9;i++){
									for(j=0;j<10;j++){
											movehelp[i][j] = 0;
									}
								}
								// The search limit grows four times per level: 1 << (level << 1)
								// is 1, 4 and 16 for levels 0, 1 and 2. The result becomes mvLast,
								// and hintReady changes how paint draws the destination box.
								search.searchMain(1 << (level << 1));
								mvLast = search.mvResult;
								sq = Position.DST(mvLast);
								if (flipped) {
									sq = Position.SQUARE_FLIP(sq);
								}
								hintReady = true;
								break;

							case 1:
								movesq = 0;

								for (i = 0; i < 9; i++) {
									for (j = 0; j < 10; j++) {
										movehelp[i][j] = 0;
									}
								}
								// With rrdz set, this row ends the game at once: theresult is 1
								// when sdPlayer is 1, else 2, and phase 3 shows it. Otherwise it
								// enters delete mode only while delNum is positive, and shows tip
								// 0 if not.
								if (CanvasApp.rrdz) {
									moveState = 0;
									theresult = search.pos.sdPlayer == 1 ? 1
											: 2;
									phase = 3;
								} else {
									if (delNum > 0) {
										delQiZi = true;
									} else {
										tipType = 0;
										isShowTip = true;
									}
								}
								issubMenu1 = false;
								break;
							case 2:
								// Undo acts only while huiqi is set and the game is still running;
								// without huiqi, tip 1 is shown below.
								if (huiqi && phase != 3) {

									issubMenu1 = false;
									movesq = 0;
									for (i = 0; i < 9; i++) {
										for (j = 0; j < 10; j++) {
											movehelp[i][j] = 0;
										}
									}
									boolean first = true;
									if (CanvasApp.rrdz) {
										// With rrdz, a confirm dialog comes first, and only after
										// more than two moves; at 2 or fewer, tip 1 is shown
										// instead.
										if (search.pos.moveNum <= 2) {
											tipType = 1;
											isShowTip = true;
											isShowHuiqi = false;
											issubMenu1 = false;
											return;
										} else
											isShowHuiqi = true;
									} else {
										// Without rrdz, two plies are taken back at once. When the
										// board is flipped and moveNum is 2 or less, a pass only
										// swaps the side.
										for (i = 0; i < 2; i++) {
											if (flipped
													&& search.pos.moveNum <= 2) {
												search.pos.changeSide();
											} else if (removalLog.size() > 0) {
												if (flipped) {
													if (first	&& Integer.parseInt((String) removalLog.elementAt(removalLog.size() - 3)) == search.pos.moveNum - 1) {
														search.pos.squares[Integer.parseInt((String) removalLog.elementAt(removalLog.size() - 2))] = (byte) Integer.parseInt((String) removalLog.elementAt(removalLog.size() - 1));
														for (j = 0; j < 3; j++) {
															removalLog.removeElementAt(removalLog.size() - 1);
														}
														first = false;
														search.pos.changeSide();
													} else
														search.pos.undoMakeMove();
												} else {
													// On an unflipped board, the first pass that matches
													// the last triple plays undoMakeMove. A later pass
													// whose triple does not match moveNum - 1 restores
													// the logged piece and swaps the side.
													if (first	&& Integer.parseInt((String) removalLog.elementAt(removalLog.size() - 3)) == search.pos.moveNum - 1) {
														search.pos.undoMakeMove();
														first = false;
													} else if (!first	&& Integer.parseInt((String) removalLog.elementAt(removalLog.size() - 3)) != search.pos.moveNum - 1) {
														search.pos.squares[Integer.parseInt((String) removalLog.elementAt(removalLog.size() - 2))] = (byte) Integer.parseInt((String) removalLog.elementAt(removalLog.size() - 1));
														for (j = 0; j < 3; j++) {
															removalLog.removeElementAt(removalLog.size() - 1);
														}
														search.pos.changeSide();
													} else {
														search.pos.undoMakeMove();
													}
												}
											} else {
												search.pos.undoMakeMove();
											}
										}

									}
								}
								if (!huiqi) {
									tipType = 1;
									isShowTip = true;
								}
								issubMenu1 = false;
								break;
							default:
								break;
							}
						} else if (mcancas.isKeyPressed(Util.KSOFTRIGHT)) {
							issubMenu1 = false;
						}
						return;
					}

					// The right soft key on the board, outside game over and the jianzitishi
					// prompt, sets CanvasApp.isShop; handling continues below.
					if (Util.Mright && phase != 3 && !jianzitishi) {
						CanvasApp.isShop = true;
					}
					int deltaX = 0, deltaY = 0;

					// Blocks this thread, repainting every 80 ms, until computerMovePending is
					// cleared; paint clears it while the isShowChenk banner shows.
					while (computerMovePending) {
						try {
							mcancas.repaint();
							Thread.sleep(80);

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Without a fire key, OK or pointer tap, or while in phase 2, the tick only
					// moves the cursor or opens the pause menu.
					if ((!Util.key_num[5] && !Util.ok && !CanvasApp.pointer_in)
							|| phase == 2) {
						if (phase != 2 && canMove && !isShowChenk) {

							// Only one direction is taken per tick, tested in the order up, down,
							// left, right, and that flag is consumed.
							tempKey = Util.up;
							if (Util.up) {
								Util.up = false;
								deltaY = -1;
							} else if (Util.down) {
								Util.down = false;
								deltaY = 1;

							} else if (Util.left) {
								Util.left = false;
								deltaX = -1;
							} else if (Util.right) {
								Util.right = false;
								deltaX = 1;
							}
							if (Util.Mleft) {
								Util.Mleft = false;
								is_pause = true;
								if (mcancas.audio.isSoundOn) {
									mcancas.audio.stop();
								}

							}
							// The cursor wraps, x in 0..8 and y in 0..9: left from x 0 gives (0 -
							// 1 + 9) % 9 = 8.
							currentX = (currentX + deltaX + 9) % 9;
							currentY = (currentY + deltaY + 10) % 10;

							oldX = currentX;
							oldY = currentY;
						}
						return;
					}
					// Fire is consumed here so that one press acts only once.
					Util.key_num[5] = false;
					Util.ok = false;
					if (delQiZi) {
						delQiZi();
						return;
					}

					movesq = 0;
					mvLast = 0;
					for(i=0;i<9;i++){
						for(j=0;j<10;j++){
							movehelp[i][j] = 0;
						}
					}


					int sq, pc;

					// Board cells sit at an offset of 3 in Position's coordinates, so cursor (0,0)
					// is COORD_XY(3,3); a flipped board maps it through SQUARE_FLIP.
					sq = Position.COORD_XY(currentX + 3, currentY + 3);
					if (flipped) {
						sq = Position.SQUARE_FLIP(sq);
					}
					pc = search.pos.squares[sq];

					// A piece of the side to move becomes the selection, and all 256 squares are
					// tried as its destinations.
					if ((Position.SIDE_TAG(search.pos.sdPlayer) & pc) != 0) {
						sqSelected = sq;

						// mark every square the selected piece can legally reach
						for (i = 0; i < 256; i++) {
							if (search.pos.legalMove(Position.MOVE(sqSelected, i))) {
								// Legal targets are stored in screen cells, mirrored on a flipped
								// board, so FILE_X 3, RANK_Y 3 becomes (8, 9). The range check
								// drops squares off the 9 by 10 grid.
								if (!flipped) {
									movesq = sq;
									canmovex = Position.FILE_X(i) - 3;
									canmovey = Position.RANK_Y(i) - 3;
								} else {
									movesq = sq;
									canmovex = 8 - (Position.FILE_X(i) - 3);
									canmovey = 9 - (Position.RANK_Y(i) - 3);
								}
								if (canmovex >= 0 && canmovex <= 8
										&& canmovey >= 0 && canmovey <= 9) {

									movehelp[canmovex][canmovey] = 1;
								}
							}
						}
					} else if (sqSelected > 0 && CanKill(Position.MOVE(sqSelected, sq))
							&& !responseMove()) {
						// Reached when a piece was selected, CanKill accepts the move and
						// responseMove returns false; responseMove runs only after CanKill passes.
						// The game then moves to phase 3.
						moveState = 0;
						phase = 3;

						needRedraw = true;
					} else {
						// Any other tap clears the selection.
						sqSelected = 0;
					}
				}
			}
		}
	}

	/**
	 * Draws one frame. With overflag >= 0, only the end menu is drawn. With isstartflag not 0, the
	 * opening banner runs and input stays off. Otherwise the board, highlights, cursor, result,
	 * menus and dialogs are drawn in that order, so later layers cover earlier ones.
	 */
	public void paint(Graphics g) {
		if (overflag >= 0) {
			drawPauseScreen(g);
			return;

		}
		int AX = 0;
		int AY = -4;
		if (mcancas.SMS_KAKA_Opne.isActive
				|| mcancas.SMSVisible) {

		} else {
			// The timer starts on the first frame with neither SMS dialog active. After jhtime ms,
			// the block below runs once, guarded by is_jrjhts, and skips the rest of that frame.
			if (!is_jinru) {
				is_jinru=true;
				kstime=System.currentTimeMillis();
			}
			if (System.currentTimeMillis()-kstime > jhtime) {
				if (!CanvasApp.is_jrjhts) {
					mcancas.SMS_KAKA_SiWan.hasSendNum=10;
					mcancas.SMS_KAKA_SiWan.save();
					mcancas.injh = 0;
					CanvasApp.is_jrjhts = true;
					CanvasApp.is_jhts = true;
					return;
				}
			}
		}
		System.out.println("dfasdfadfasdf");
		drawQIpan(g);
		addpeople(g, CanvasApp.touxiang01, CanvasApp.touxiang02);
		int renming01 = 0;
		int renming02 = 0;
		// touxiang values 0..5 are copied as they are; any other value leaves the name index at 0.
		switch (CanvasApp.touxiang01) {
		case 0:
			renming01 = 0;
			break;
		case 1:
			renming01 = 1;
			break;
		case 2:
			renming01 = 2;
			break;
		case 3:
			renming01 = 3;
			break;
		case 4:
			renming01 = 4;
			break;
		case 5:
			renming01 = 5;
			break;
		default:
		}

		switch (CanvasApp.touxiang02) {
		case 0:
			renming02 = 0;
			break;
		case 1:
			renming02 = 1;
			break;
		case 2:
			renming02 = 2;
			break;
		case 3:
			renming02 = 3;
			break;
		case 4:
			renming02 = 4;
			break;
		case 5:
			renming02 = 5;
			break;
		default:
		}
		// 名称
		int w = Util.loadImage("name").getWidth() / 6;
		int h = Util.loadImage("name").getHeight();
		// The name image holds six frames side by side, so w = width / 6. Frame 5 is drawn at y 14
		// instead of 23, and the right-hand name ends 13 pixels from the 320-wide edge.
		if (renming01 == 5) {
			CanvasApp.drawImage2(g, Util.loadImage("name"), 15, 14, w, h, w
					* renming01, 0);
		} else {
			CanvasApp.drawImage2(g, Util.loadImage("name"), 15, 23, w, h, w
					* renming01, 0);
		}
		if (renming02 == 5) {
			CanvasApp.drawImage2(g, Util.loadImage("name"), 320 - w - 13, 14,
					w, h, w * renming02, 0);
		} else {

			CanvasApp
					.drawImage2(g, Util.loadImage("name"), 320 - w - 13, 23, w,
							h, w * renming02, 0);
		}

		g.setClip(0, 0, 320, 480);

		if (isstartflag == 0) {
			canMove = true;
			// On a fresh game not loaded from storage, a flipped board outside rrdz lets the
			// computer move first, and the frame ends there.
			if (phase == 0 && !mcancas.fromRms) {
				moveState = 0;
				if (flipped && !CanvasApp.rrdz) {
					responseMove();// computer move first
					return;
				}
			}
			drawAll(g);
			// Dots mark every cell that keyProcess set in movehelp, centred on the cell.
			for (int i = 0; i < 9; i++) {
				for (int j = 0; j < 10; j++) {
					if (movehelp[i][j] == 1) {
						g.drawImage(
								Util.loadImage("tishi"),
								(i + 1) * Util.qiziWidth
										- (Util.loadImage("tishi").getWidth() >> 1)
										+ 2 + AX,
								top
										+ (Util.qiziHeight + 1) * j
										+ AY
										+ (Util.loadImage("tishi").getHeight() >> 1)
										- 2 + (Util.qiziHeight >> 1) * 3 + 5,
								20);
					}
				}
			}
			int sqSrc = 0;
			int sqDst = 0;
			if (mvLast > 0) {
				sqSrc = Position.SRC(mvLast);
				sqDst = Position.DST(mvLast);

				// canju_yes lets the first mvLast seen be copied into CanvasApp.old_mvLast. It is
				// then cleared, so later moves do not overwrite that copy.
				if (CanvasApp.canju_yes) {
					CanvasApp.old_mvLast = mvLast;
				}
				CanvasApp.canju_yes = false;
				// Every call passes frame 1 when moveState is 1, else 0. Without hintReady, the
				// destination box gets 3 instead of 0 in the eighth argument.
				if (!hintReady) {
					drawkuang2(g, moveState != 1 ? Util.loadImage("selected2")
							: Util.loadImage("selected2"), sqSrc, Util.imgW / 4,
							Util.imgH, 0, 0, 0, 0, moveState != 1 ? 0 : 1);
					drawkuang2(g, moveState != 1 ? Util.loadImage("selected2")
							: Util.loadImage("selected2"), sqDst, Util.imgW / 4,
							Util.imgH, 0, 0, 0, 3, moveState != 1 ? 0 : 1);
				} else {

					drawkuang2(g, moveState != 1 ? Util.loadImage("selected2")
							: Util.loadImage("selected2"), sqSrc, Util.imgW / 4,
							Util.imgH, 0, 0, 0, 0, moveState != 1 ? 0 : 1);
					drawkuang2(g, moveState != 1 ? Util.loadImage("selected2")
							: Util.loadImage("selected2"), sqDst, Util.imgW / 4,
							Util.imgH, 0, 0, 0, 0, moveState != 1 ? 0 : 1);
				}
			} else if (sqSelected > 0) {
				if (!hintReady) {
					drawkuang2(g, moveState == 1 ? Util.loadImage("selected2")
							: Util.loadImage("selected2"), sqSelected,
							Util.imgW / 4, Util.imgH, 0, 0, 0, 0,
							moveState == 1 ? 1 : 0);
				} else {
					drawkuang2(g, moveState == 1 ? Util.loadImage("selected2")
							: Util.loadImage("selected2"), sqSelected,
							Util.imgW / 4, Util.imgH, 0, 0, 0, 0,
							moveState == 1 ? 1 : 0);
				}

			}

			int sq;
			sq = Position.COORD_XY(currentX + 3, currentY + 3);
			if (flipped) {
				sq = Position.SQUARE_FLIP(sq);
			}
			int pc;
			// The cursor is drawn here only off the highlighted squares; on them, delete mode
			// still draws its pointer below with a simpler position.
			if (sq != sqSrc && sq != sqDst && sq != sqSelected) {
				if (delQiZi) {
					// blinking pointer for removing a piece
					delCursorBlink = (byte) (++delCursorBlink % 10);
					// Counter values 0..4 show frame 0 and 5..9 show frame 1, so the pointer
					// blinks every five frames. Frame 2 replaces both over a piece code in 10..15
					// on a flipped board, or in 18..23 otherwise.
					if (delCursorBlink < 5)
						delCursorFrame = 0;
					else if (delCursorBlink < 10)
						delCursorFrame = 1;
					sq = Position.COORD_XY(currentX + 3, currentY + 3);
					if (flipped) {
						sq = Position.SQUARE_FLIP(sq);
					}
					pc = search.pos.squares[sq];
					if (flipped) {
						if (pc != 0 && pc > 9 && pc <= 15) {
							delCursorFrame = 2;
						}
					} else {
						if (pc != 0 && pc > 17 && pc <= 23)
							delCursorFrame = 2;
					}
					int sq1;
					if (flipped)
						sq1 = Position.SQUARE_FLIP(sq);
					else
						sq1 = sq;
					int sqX = ((Position.FILE_X(sq1) - 3) * Util.qiziWidth)
							+ (Util.loadImage("biao").getWidth() / 3 >> 1)
							+ (Util.qiziWidth >> 1) - 8;
					int sqY = top + ((Position.RANK_Y(sq1) - 3) * Util.qiziHeight)
							+ 12 + ((Util.qiziHeight >> 1) * 3);
					// Rows near the top lift the sprite: sqY up to 140 by half its height minus 7,
					// sqY 163..185 by half minus 10, and other rows not at all.
					py = 0;
					if (sqY <= 140)
						py = (Util.loadImage("biao").getHeight() >> 1) - 7;
					else if (sqY >= 163 && sqY < 186) {
						py = (Util.loadImage("biao").getHeight() >> 1) - 10;
					} else
						py = 0;
					// Kept for drawDel, which draws at (ci_x - 20, ci_y - 15) while delAnimating.
					ci_x = sqX;
					ci_y = sqY;
					Util
							.drawImage(
									g,
									Util.loadImage("biao"),
									delCursorFrame
											* Util.loadImage("biao").getWidth() / 3,
									0, Util.loadImage("biao").getWidth() / 3,
									Util.loadImage("biao").getHeight(), 0,
									sqX - 1 + AY, sqY - py - 3);
				} else {
					// The hand cursor is hidden while issubMenu1 or CanvasApp.ZT_KAKA is set.
					if (!issubMenu1 && !CanvasApp.ZT_KAKA) {
						drawkuang2(g,
								(search.pos.squares[sq] & 0x08) == 0 ? Util
										.loadImage("shou") : Util
										.loadImage("shou"), sq, 21, 25, 0, 0,
								16, 17, 2);
					}
				}
			} else if (delQiZi) {
				delCursorBlink = (byte) (++delCursorBlink % 10);
				if (delCursorBlink < 5)
					delCursorFrame = 0;
				else if (delCursorBlink < 10)
					delCursorFrame = 1;
				int sq1 = Position.COORD_XY(currentX + 3, currentY + 3);
				if (flipped) {
					sq1 = Position.SQUARE_FLIP(sq1);
				}
				pc = search.pos.squares[sq1];
				if (flipped) {
					if (pc != 0 && pc > 9 && pc <= 15) {
						delCursorFrame = 2;
					}
				} else {
					if (pc != 0 && pc > 17 && pc <= 23)
						delCursorFrame = 2;
				}
				int sqLocal;
				if (flipped)
					sqLocal = Position.SQUARE_FLIP(sq);
				else
					sqLocal = sq;
				// On a highlighted square the pointer sits 4 pixels right of and 2 below the cell;
				// sqY up to 140 lifts it by half its height minus 8.
				int sqX = (Position.FILE_X(sqLocal) - 3) * Util.qiziWidth + 4;
				int sqY = top + (Position.RANK_Y(sqLocal) - 3) * Util.qiziHeight + 2;
				ci_x = sqX;
				ci_y = sqY;
				py = 0;
				if (sqY <= 140)
					py = (Util.loadImage("biao").getHeight() >> 1) - 8;
				else
					py = 0;
				Util.drawImage(g, Util.loadImage("biao"),
						delCursorFrame * Util.loadImage("biao").getWidth() / 3, 0,
						Util.loadImage("biao").getWidth() / 3,
						Util.loadImage("biao").getHeight(), 0, sqX + 7 + AY,
						sqY - py);
			} else if (!issubMenu1 && !CanvasApp.ZT_KAKA) {
				drawkuang2(g,
						(search.pos.squares[sq] & 0x08) == 0 ? Util
								.loadImage("shou") : Util
								.loadImage("shou"), sq, 21, 25, 0, 0,
						16, 17, 2);
			}
			// Result banner: theresult 1 takes row y 0 of the over image and 2 takes y 33. It is
			// hidden while the isShowChenk banner runs.
			if (phase != 2 && phase == 3 && !isShowChenk) {
				Util.drawImage(g, Util.loadImage("over"),
						0,
						(theresult - 1) * 33,
						Util.imgW,
						Util.imgH >> 1,
						0,
						316 - Util.imgW >> 1,
						240);
				// A won endgame unlocks the next one only when it was the last one unlocked
				// (CurrentCanju_num == Canju_num - 1). isCanJuMoShi is then cleared, so this runs
				// once.
				if (CanvasApp.isCanJuMoShi && theresult == 1) {
					if (CanvasApp.CurrentCanju_num == CanvasApp.Canju_num - 1) {
						CanvasApp.loadCanju_num(false);
					}

					System.out.println("kaka ==  [;;;;;;;;;;] = ="
							+ theresult + ";;"
							+ CanvasApp.drawCanju_choose_index + ";;"
							+ CanvasApp.Canju_num);
					CanvasApp.isCanJuMoShi = false;

				}
				if (overflag == -30 && mcancas.audio.isSoundOn && theresult != 1) {
				}
				// Counts overflag up to -28, for example from -30 in two frames. It stays
				// negative, so this never switches paint over to drawPauseScreen.
				if (overflag < -28)
					overflag++;
				CanvasApp.drawImage2(g, Util.loadImage("sure"), 0,
						480 - Util.imgH, Util.imgW,
						Util.imgH, 0, 0);
			}
			if (is_pause) {
				drawGameMenu(g);
			}
			if (isRMS) {
				drawSave(g, 0);
			}
			// The banner clears computerMovePending, which releases the wait loop in keyProcess.
			// delFrame values 1..14 draw it still, with shake offsets picked from 12 on. Values
			// 15..24 draw it shifted, and at 25 the counters reset and the banner hides.
			if (isShowChenk) {
				computerMovePending = false;
				delFrame++;
				if (delFrame < 6) {
					if(vibration==0){
						App.instance.vibrate();
						vibration++;
					}
					// 476 - Util.imgH / 3 >> 1 parses as (476 - imgH / 3) >> 1, which centres the
					// strip: with imgH 276 that is (476 - 92) >> 1 = 192. isstartflag / 3 % 3 * 92
					// picks one of three strips.
					CanvasApp.drawImage2(g, Util.loadImage("kaizhanback"), 0,
							476 - Util.imgH / 3 >> 1, 360, 92, 0,
							isstartflag / 3 % 3 * 92);
					CanvasApp.drawImage2(g, Util.loadImage("kaizhan"),
							320 - Util.imgW >> 1, 476 - Util.imgH / 4 >> 1,
							168, 60, 0, 60);

				} else if (delFrame < 9) {
					if(vibration==0){
						App.instance.vibrate();
						vibration++;
					}

					CanvasApp.drawImage2(g, Util.loadImage("kaizhanback"), 0,
							476 - Util.imgH / 3 >> 1, 360, 92, 0,
							isstartflag / 3 % 3 * 92);
					CanvasApp.drawImage2(g, Util.loadImage("kaizhan"),
							320 - Util.imgW >> 1, 476 - Util.imgH / 4 >> 1,
							168, 60, 0, 60);

				} else if (delFrame < 12) {
					if(vibration==0){
					 App.instance.vibrate();
					 vibration++;
					}

					CanvasApp.drawImage2(g, Util.loadImage("kaizhanback"), 0,
							476 - Util.imgH / 3 >> 1, 360, 92, 0,
							isstartflag / 3 % 3 * 92);
					CanvasApp.drawImage2(g, Util.loadImage("kaizhan"),
							320 - Util.imgW >> 1, 476 - Util.imgH / 4 >> 1,
							168, 60, 0, 60);

				} else if (delFrame < 15) {
					if(vibration==0){
						App.instance.vibrate();
						vibration++;
					}
					CanvasApp.drawImage2(g, Util.loadImage("kaizhanback"), 0,
							476 - Util.imgH / 3 >> 1, 360, 92, 0,
							isstartflag / 3 % 3 * 92);
					CanvasApp.drawImage2(g, Util.loadImage("kaizhan"),
							320 - Util.imgW >> 1, 476 - Util.imgH / 4 >> 1,
							168, 60, 0, 60);

					if (mcancas.isopenDH) {
						// Picked only while isopenDH is on; otherwise the offsets keep their last
						// values, which are 0 after the final frame resets them.
						shakeX = ran.nextInt() % 3;
						shakeY = ran.nextInt() % 3;
					}

				} else if (delFrame < 18) {
					if(vibration==0){
						App.instance.vibrate();
						vibration++;
					}
					CanvasApp.drawImage2(g, Util.loadImage("kaizhanback"), 0,
							(476 - Util.imgH / 3 >> 1) + shakeX,
							shakeY + 360, 92, 0,
							isstartflag / 3 % 3 * 92);
					CanvasApp.drawImage2(g, Util.loadImage("kaizhan"),
							(320 - Util.imgW >> 1) + shakeX,
							(476 - Util.imgH / 4 >> 1) + shakeY,
							168, 60, 0, 60);
					
					if (mcancas.isopenDH) {
						shakeX = ran.nextInt() % 3;
						shakeY = ran.nextInt() % 3;
					}

				} else if (delFrame < 21) {
					if(vibration==0){
						App.instance.vibrate();
						vibration++;
					}
					// From frame 18 on, the banner is centred on 480 and raised by AY, 4 pixels.
					CanvasApp.drawImage2(g, Util.loadImage("kaizhanback"),
							shakeX + 0,
							(480 - Util.imgH / 3 >> 1) + AY + shakeY,
							360, 92, 0, isstartflag / 3 % 3 * 92);
					CanvasApp.drawImage2(g, Util.loadImage("kaizhan"),
							(320 - Util.imgW >> 1) + shakeX,
							(480 - Util.imgH / 4 >> 1) + AY + shakeY,
							168, 60, 0, 60);
					
					if (mcancas.isopenDH) {
						shakeX = ran.nextInt() % 3;
						shakeY = ran.nextInt() % 3;
					}

				} else if (delFrame < 25) {
					if(vibration==0){
						App.instance.vibrate();
						vibration++;
					}
					CanvasApp.drawImage2(g, Util.loadImage("kaizhanback"),
							shakeX + 0,
							(480 - Util.imgH / 3 >> 1) + AY + shakeY,
							360, 92, 0, isstartflag / 3 % 3 * 92);
					CanvasApp.drawImage2(g, Util.loadImage("kaizhan"),
							(320 - Util.imgW >> 1) + shakeX,
							(480 - Util.imgH / 4 >> 1) + AY + shakeY,
							168, 60, 0, 60);
					
					if (mcancas.isopenDH) {
						shakeX = ran.nextInt() % 3;
						shakeY = ran.nextInt() % 3;
					}
				} else {
					// Clearing delFrame lets the next isShowChenk banner start again from frame 1.
					shakeX = 0;
					shakeY = 0;
					delFrame = 0;

					isShowChenk = false;
				}
			}
			drawAnimation(g);
			// Uses the ci_x and ci_y stored by whichever delete-pointer branch ran last.
			if (delAnimating) {
				drawDel(g, ci_x - 20, ci_y - 15);
			}
			// Each dialog covers the board with the bg image and centres its message on x 160 and
			// y 236. The tip uses messages[tipType], undo uses messages[1] and jianzitishi uses
			// messages[2].
			if (isShowTip) {
				g.drawImage(Util.loadImage("bg"), 0, -4, 0);
				drawTextBox(g, messages[tipType],
						(160 - Util.defaultFont
								.stringWidth(messages[tipType]) / 2),
						236 - Util.defaultFont.getHeight() / 2);
				Util.drawback(g, 6, 6);
			} 
			if (isShowHuiqi) {
				g.drawImage(Util.loadImage("bg"), 0, -4, 0);
				drawTextBox(g, messages[1],
						(160 - Util.defaultFont.stringWidth(messages[1]) / 2),
						236 - Util.defaultFont.getHeight() / 2);
				Util.drawback(g, 6, 6);
			} 
			if (jianzitishi){
				g.drawImage(Util.loadImage("bg"), 0, -4, 0);
				drawTextBox(g, messages[2],
						(160 - Util.defaultFont.stringWidth(messages[2]) / 2),
						236 - Util.defaultFont.getHeight() / 2);
				Util.drawback(g, 6, 6);
			}
			drawGPS(g);
		} else {
			// Opening phase with input off. The strip is drawn only while isstartflag < 30 and
			// mcancas.movex is -240, pausing 30 ms per frame. Row (isstartflag / 3) % 3 changes
			// every three frames: 29 gives row 0 and 26 gives row 2.
			canMove = false;
			drawAll(g);
			if (isstartflag < 30 && mcancas.movex == -240) {
				CanvasApp.sleep(30);
				if(vibration==0){
					App.instance.vibrate();
					vibration++;
				}

				CanvasApp.drawImage2(g, Util.loadImage("kaizhanback"), 0,
						476 - Util.imgH / 3 >> 1, Util.imgW, Util.imgH / 3,
						0, (isstartflag / 3) % 3 * Util.imgH / 3);
				CanvasApp.drawImage2(g, Util.loadImage("kaizhan"), 320
						- Util.imgW >> 1, 476 - (Util.imgH >> 2) >> 1,
						Util.imgW, Util.imgH >> 2, 0, 0);

			}
			// Counted down once per frame; when it reaches 0, the next paint takes the play
			// branch.
			isstartflag--;
		}

	}

}
