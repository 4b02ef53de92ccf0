/*
 * Holds one moving game object, such as a platform (mo_type 0) or an item (mo_type 1), together
 * with a static resource cache and a sprite-animation player. tick runs the break animation of
 * type 3 platforms and then calls move, which bounces some objects off the 0..320 edges. move also
 * drops objects whose top falls below game.gameStartY from game.al or game.alitem. draw converts
 * upward world y into screen y and either blits frm or renders an animation frame. Animations are
 * parsed from .bin resources by createAnimation into res, and setAction, nextFrame and drawSprite
 * step through their pages.
 */
package com.cylazo.zgxqqd;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.briviro.core123.DeviceManager;

//記錄移動的物體信息
public class MovingObject {
	/**
	 * Receives the same speedx whenever this object bounces off a side in move, so the child keeps
	 * moving in step horizontally.
	 */
	public MovingObject children;
	/**
	 * Tick counters. In move they time speed reversals for mo_type 2. In tick, changeTickx counts
	 * frames of the type 3 break and changeBoard indexes CanvasApp.breakimg3.
	 */
	public int changeTicky = 0;
	public int changeTickx = 0;
	public int changeBoard = 0;
	public boolean canbebreak;
	public Image frmbreak;
	public boolean startBreak;

	/**
	 * Shared by every object: move and tick remove objects from its lists and draw reads
	 * gameStartY, so it must be set before any tick or draw.
	 */
	public static CanvasApp game;

	public boolean isGravityUsed = true;// 重力影响;
	public int height;
	public int width;
	/**
	 * Holds one of the DIR_ constants; 2 (DIR_RIGHT) makes draw flip the sprite and makes setDir
	 * choose the mirrored boxes.
	 */
	public int dir=2;
	public byte mo_type;
	public byte type;
	public int static_frm;
	public Image frm;
	public int posX;
	public int posY;
	public int speedx;
	public int speedy;
	public boolean isDownCollide;
	public boolean isDisappear;

	static final byte EXTEND_PER_ACTION = 2;// 一個動作儲存數據長度
	static final byte EXTEND_PER_MODULE = 5;// 一個MODLE儲存數據長度
	static final byte EXTEND_PER_SPRITE = 4;// 一個FRAME儲存數據長度
	static final byte EXTEND_PER_COLBOX = 4;// 一個活動碰撞盒長度
	static final byte EXTEND_PER_ATTBOX = 4;
	/**
	 * Resource names indexed by id; res holds the loaded object for each id (an Image for .png, an
	 * Animation for .bin) or null until res_get loads it.
	 */
	public final static String[] SPR_ANI = { "tusu.png","xiaoguo.bin"};
	public static Object[] res = new Object[SPR_ANI.length];
	/**
	 * Resource ids for this object's sprite: the last one names the Animation, and module entries
	 * pick earlier slots to find their image in res.
	 */
	public byte[] resList;
	
	public boolean isNeedloop=true;
	public int loopPage;
	byte[][] attBox;
	byte[][] colBox;
	public boolean isActionOver;//当前帧是不是动作最后一帧;
	public boolean isUseAni;//是否用动画
	/**
	 * When not -1, drawSprite draws this frame instead of the current animation frame; setAction
	 * resets it to -1.
	 */
	public int actFrame = -1;
	/**
	 * Indexes into aniData: current frame id, action id, page within the action, and ticks spent
	 * on that page.
	 */
	public static final int FRAME_ID = 0;
	public static final int ACTION_ID = 1;
	public static final int PAGE_ID = 2;
	public static final int DUR_COUNT = 3;
	public int[] aniData=new int[4];
	
	public static final int BOX_L = 0;
	public static final int BOX_T = 1;
	public static final int BOX_R = 2;
	public static final int BOX_B = 3;
	/**
	 * Direction bit flags: left 1, right 2, up 4, down 8; the diagonal values below are their
	 * sums, e.g. 10 = right 2 + down 8.
	 */
	public static final byte DIR_RIGHT = 2;
	public static final byte DIR_LEFT = 1;
	public static final byte DIR_UP = 4;
	public static final byte DIR_DOWN = 8;
	
	public static final byte DIR_RIGHT_DOWN = 10;
	public static final byte DIR_RIGHT_UP = 6;
	public static final byte DIR_LEFT_DOWN = 9;
	public static final byte DIR_LEFT_UP = 5;

	public MovingObject() {
	};

	// 平台出口
	public MovingObject(byte typ, int id, int x, int y) {
		// A platform takes its size from its board image, and init then sets the behaviour for its
		// type.
		frm = CanvasApp.boardImg[typ];
		mo_type = 0;
		type = typ;
		width = frm.getWidth();
		height = frm.getHeight();
		isDownCollide = true;
		this.posX = x;
		this.posY = y;
		init(type);
	}

	// 道具出口
	public MovingObject(byte typ, MovingObject parent, int sx, int sy) {
		// An item is placed on the parent's top edge (y grows upward), at an x from CanvasApp.rand
		// between the parent's left edge and its right edge minus the item's width.
		frm = CanvasApp.itemImg[typ];
		mo_type = 1;
		type = typ;
		if (type == 0) {
			isDownCollide = true;
		}
		height = frm.getHeight();
		width = frm.getWidth();		
		posX = CanvasApp.rand(parent.posX, parent.posX + parent.width - width);
		posY = parent.posY + parent.height;
		this.speedx = sx;
		this.speedy = sy;		
	}

	// 平台初始化
	public void init(int typ) {
		// Type 2 gets a random horizontal speed from CanvasApp.rand(6), type 4 is marked to
		// disappear, and type 1 becomes breakable with breakimg0; other types keep the defaults.
		switch (typ) {
		case 2:
			speedx = (CanvasApp.rand(6));
			break;
		case 4:
			isDisappear = true;
			break;
		case 1:
			canbebreak = true;
			frmbreak = CanvasApp.breakimg0;
			break;
		}
	}

	// 移動
	public void tick() {
		if (mo_type == 0) {
			// Type 3 platforms break. The first tick only sets startBreak; each later tick shows
			// breakimg3[changeBoard], advancing it every 8th tick (after 16 break ticks
			// changeBoard is 2). Past the last image the platform is removed from game.al but
			// still moves this tick.
			if (type == 3) {
				if (!startBreak) {
					startBreak = true;
				} else {
					if (changeBoard < CanvasApp.breakimg3.length)
						frm = CanvasApp.breakimg3[changeBoard];
					else {
						game.al.remove(this);
					}
					changeTickx++;	
					if (changeTickx % 8 == 0) {
						changeBoard++;
					}
				}
			}
		}
		tick(speedx, speedy);
	}

	public void tick(int dx, int dy) {
		move(dx, dy);
	}

	// 同時移動
	public void move(int sx, int sy) {
		// The clamped tempx is applied now, but a flipped speedx or speedy only takes effect on
		// the next call.
		int tempx = posX + sx;
		boolean change = false;
		switch (mo_type) {
		case 0:
			switch (type) {
			case 1:
			case 2:
				// Only platforms of types 1 and 2 are kept within 0..320-width: hitting an edge
				// clamps x and flips speedx, e.g. width 40 and tempx 300 give x 280.
				if (sx != 0) {
					change = false;
					if (tempx < 0) {
						tempx = 0;
						change = true;
					} else if (tempx > 320 - width) {
						tempx = 320 - width;
						change = true;
					}
					if (change) {
						speedx = -speedx;
						if (children != null) {
							children.speedx = speedx;
						}
					}
				}
				break;
			}
			break;
		case 2:
			if (type == 2) {
				change = false;
				if (tempx < 0) {
					tempx = 0;
					change = true;
				} else if (tempx > 320 - width) {
					tempx = 320 - width;
					change = true;
				}
				if (change) {
					speedx = -speedx;
					if (children != null) {
						children.speedx = speedx;
					}
				}
				// speedy flips on every fourth call: the counter climbs 0..3 and resets once it
				// passes 2.
				if (changeTicky > 2) {
					speedy = -speedy;
					changeTicky = 0;
				} else {
					changeTicky++;
				}
			} else {
				// speedx flips every fifth call (counter 0..4) and speedy every fourth, so the
				// object drifts back and forth.
				if (changeTickx > 3) {
					speedx = -speedx;
					changeTickx = 0;
				} else {
					changeTickx++;
				}
				if (changeTicky > 2) {
					speedy = -speedy;
					changeTicky = 0;
				} else {
					changeTicky++;
				}
			}
			break;
		}
		posX = tempx;
		posY += sy;
		// Once the object's top (posY + height) is below gameStartY, it is dropped from its list;
		// mo_type 2 has no case here.
		if (posY + height < game.gameStartY) {
			switch (mo_type) {
			case 0:
				game.al.remove(this);
				break;
			case 1:
				game.alitem.remove(this);
				break;
			}
		}
	}

	public void draw(Graphics g) {
		// World y grows upward, so screen y = 480 - (worldTop - gameStartY); e.g. posY =
		// gameStartY + 100 and height 20 put the image top at y 360. The animated path passes posY
		// without height, so the sprite origin sits at the object's bottom.
		if(!isUseAni)
			g.drawImage(frm, posX, 480 - (posY + height - game.gameStartY), 0);
		else{
			drawSprite(g,posX,480-(posY-game.gameStartY),false,dir==2,false);
		}
	}
	
	public int getActionID() {
		return aniData[ACTION_ID];
	}
	
	public int getActionPage() {
		return aniData[PAGE_ID];
	}
	public int getDurCount() {
		return aniData[DUR_COUNT];
	}
	/**
	 * Returns a box edge (BOX_L..BOX_B) of the current frame from the arrays setDir chose for the
	 * current direction. These stay null until setDir runs with a loaded Animation.
	 */
	public int getAttBox(int boxFlag) {
		return attBox[getFrame()][boxFlag];
	}
	public int getColBox(int boxFlag) {
		return colBox[getFrame()][boxFlag];
	}
	
	public int getFrame(){
		return aniData[FRAME_ID];
	}


	
	/**
	 * Negative action ids are ignored; otherwise the action starts with loopPage -1, which
	 * nextFrame treats as page 0.
	 */
	public void setAction(int actID, int dir,boolean force,boolean needloop) {
		if (actID > -1) {
			this.setAction(actID, -1, dir,force,needloop);
		}
	}
	
	
	
	/**
	 * The non-short-circuit | resets when the action changes or force is set. Requesting the
	 * running action again leaves it playing and only reports isActionOver.
	 */
	public boolean setAction(int actID, int loopStartPage,int dir,boolean force,boolean needloop){
		Animation animation = getAnimation(resList);
		if (	actID != aniData[ACTION_ID] | force) {
			aniData[ACTION_ID] = actID;
			aniData[PAGE_ID] = 0;
			aniData[DUR_COUNT] = 0;
			aniData[FRAME_ID] = getFrame(animation, aniData[ACTION_ID],
					aniData[PAGE_ID]);
			isActionOver = false;
			isNeedloop=needloop;
			actFrame = -1;
			setDir(dir);
			// Narrowed to byte; nextFrame loops back to this page.
			loopPage = (byte) loopStartPage;
		}
		return isActionOver;
	}

	/**
	 * Right-facing sprites are drawn flipped (draw passes dir==2 as flipX), so they take the
	 * mirrored L box copies; any other dir uses the boxes as read.
	 */
	public void setDir(int dirtemp){
		Animation animation = getAnimation(resList);
		dir=dirtemp;
		if (animation != null) {
			if(dir==DIR_RIGHT){
				attBox = animation.aBoxL;
				colBox = animation.cBoxL;
			}
			else{
				attBox = animation.aBoxR;
				colBox = animation.cBoxR;
			}
				
		}
	}
	
	/**
	 * Counts one tick on the current page; act[action] holds (frame id, duration) pairs. With
	 * duration 3, the first two calls return false and the third moves to the next page and resets
	 * the count.
	 */
	public boolean nextFrame() {
		boolean tempActionOver = false;
		Animation animation = getAnimation(resList);
		aniData[DUR_COUNT]++;
		if (aniData[DUR_COUNT] < animation.act[aniData[ACTION_ID]][(aniData[PAGE_ID] << 1) + 1]) {
			return tempActionOver;
		}
		aniData[PAGE_ID]++;
		// Past the last page a looping action restarts at page loopPage (0 when it is -1);
		// a non-looping one stays on its last page. Either way true is returned once.
		if (aniData[PAGE_ID] > animation.nFra[aniData[ACTION_ID]] - 1) {
			if (isNeedloop)
				aniData[PAGE_ID] = loopPage != -1 ? loopPage : 0;
			else 
				aniData[PAGE_ID]--;
			tempActionOver = true;
		}
		aniData[FRAME_ID] = getFrame(animation, aniData[ACTION_ID], aniData[PAGE_ID]);
		aniData[DUR_COUNT] = 0;
		return tempActionOver;
	}

	public int getFrame(Animation animation, int actionID, int pageID) {
		// Frame ids come from the even slot of each page pair and are masked to 0..255.
		return (animation.act[actionID][pageID << 1] & 0xff);
	}
	public void drawSprite(Graphics g, int x, int y, boolean pause,
			boolean flipX, boolean flipY) {
		// The animation advances once per unpaused draw, so its speed follows the draw rate.
		drawSpriteFrame(resList, g, x, y, actFrame != -1 ? actFrame : aniData[FRAME_ID], flipX, flipY);
		if (!pause) {
			isActionOver = nextFrame();
		}
	}

	// 繪圖
	public void drawSpriteFrame(byte[] resID, Graphics g, int x, int y,
			int frameIndex, boolean isFlipX, boolean isFlipY) {
		// A frame is a list of four-short pieces: module index, flip flags (bit 0 horizontal, bit
		// 1 vertical), x offset and y offset. A module is five shorts: resID slot, source x,
		// source y, width and height.
		final Animation animation = getAnimation(resID);

		short[] curFrames = animation.fra[frameIndex];
		short[] m_modules = animation.mod;

		for (int i = 0, len = curFrames.length; i < len; i += EXTEND_PER_SPRITE) {
			final int modID = (curFrames[i] & 0xffff) * EXTEND_PER_MODULE;
			final int flag = (curFrames[i + 1] & 0xff);
			// The module's first value picks a slot in resID, and that slot's id selects the Image
			// in res.
			final int imgID = resID[m_modules[modID]];
			final int modX = m_modules[modID + 1];
			final int modY = m_modules[modID + 2];
			final int modW = m_modules[modID + 3];
			final int modH = m_modules[modID + 4];
			final boolean flipXs = isFlipX ^ ((flag & 1) != 0);
			final boolean flipYs = isFlipY ^ ((flag & 2) != 0);
			int posX = x;
			int posY = y;

			// Flipping the whole sprite mirrors piece offsets around (x, y), and a piece that ends
			// up flipped is shifted back by its size. E.g. x 100, offset 10, width 20 and flipX
			// give 70, the mirror of the unflipped 110..130 span.
			if (isFlipX) {
				posX -= curFrames[i + 2];
			} else {
				posX += curFrames[i + 2];
			}
			if (isFlipY) {
				posY -= curFrames[i + 3];
			} else {
				posY += curFrames[i + 3];
			}

			posX -= flipXs ? modW : 0;
			posY -= flipYs ? modH : 0;

			// drawRegion swaps the two mirror transforms, so a horizontal flip requested as
			// TRANS_MIRROR_ROT180 draws as TRANS_MIRROR, and a vertical flip the other way; both
			// flips together make a 180-degree turn.
			if (!flipXs && !flipYs) {
				drawRegion(g, (Image) res[imgID], modX, modY, modW, modH,
						Sprite.TRANS_NONE, posX, posY, 0);
			} else if (flipXs && !flipYs) {
				drawRegion(g, (Image) res[imgID], modX, modY, modW, modH,
						Sprite.TRANS_MIRROR_ROT180, posX, posY, 0);
			} else if (!flipXs && flipYs) {
				drawRegion(g, (Image) res[imgID], modX, modY, modW, modH,
						Sprite.TRANS_MIRROR, posX, posY, 0);
			} else {
				drawRegion(g, (Image) res[imgID], modX, modY, modW, modH,
						Sprite.TRANS_ROT180, posX, posY, 0);
			}
		}
	}

	public static void drawRegion(Graphics g, Image image, int clipX,
			int clipY, int clipW, int clipH, int flipFlag, int x, int y,
			int anchor) {

		// Without a transform, the region is drawn by clipping and offsetting the whole image
		// instead of calling Graphics.drawRegion, and the clip is then set to 340x500. Exceptions
		// from the transformed path are swallowed.
		if (flipFlag == Sprite.TRANS_NONE) {
			int[] offsetXY = getAnchorOffset(anchor, clipW, clipH);
			g.setClip(offsetXY[0] + x, offsetXY[1] + y, clipW, clipH);
			g.drawImage(image, x - clipX + offsetXY[0], y - clipY + offsetXY[1], 0);
			g.setClip(0,0,340,500);
		} else {
			if (flipFlag == Sprite.TRANS_MIRROR) {
				flipFlag = Sprite.TRANS_MIRROR_ROT180;
			} else if (flipFlag == Sprite.TRANS_MIRROR_ROT180) {
				flipFlag = Sprite.TRANS_MIRROR;
			}
			try {
				g.drawRegion(image, clipX, clipY, clipW, clipH, flipFlag, x, y, anchor);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Handles Graphics anchor combinations: 3 HCENTER|VCENTER, 6 VCENTER|LEFT, 10 VCENTER|RIGHT,
	 * 17 TOP|HCENTER, 24 TOP|RIGHT, 33 BOTTOM|HCENTER, 36 BOTTOM|LEFT, 40 BOTTOM|RIGHT; other
	 * values give no shift. Returns the negated offset, e.g. anchor 3 with w 20 and h 10 gives
	 * {-10, -5}.
	 */
	public static int[] getAnchorOffset(int anchor, int w, int h) {
		int offX = 0;
		int offY = 0;
		switch (anchor) {
		case 3:
			offX = w >> 1;
			offY = h >> 1;
			break;
		case 6:
			offY = h >> 1;
			break;
		case 10:
			offX = w;
			offY = h >> 1;
			break;
		case 17:
			offX = w >> 1;
			break;
		case 24:
			offX = w;
			break;
		case 33:
			offX = w >> 1;
			offY = h;
			break;
		case 36:
			offY = h;
			break;
		case 40:
			offX = w;
			offY = h;
		}
		return new int[] { -offX, -offY };
	}

	/**
	 * Parses a box flag byte and an ignored byte, then modules, frames and actions, each group
	 * preceded by an unsigned short count. Any exception while reading makes it return null.
	 */
	public static Animation createAnimation(String fileName) {
		Animation ani;
		DataInputStream dis;
		try {
			ani = new Animation();
			dis = new DataInputStream(DeviceManager.device.getResourceAsStream(fileName));
			// Box flag 1 means attack boxes, 2 collision boxes, 3 both; other values read no boxes
			// and leave those arrays null.
			byte boxFlag = dis.readByte();
			dis.readByte();
			int count = dis.readUnsignedShort();
			ani.mod = new short[count * EXTEND_PER_MODULE];
			// Each module is three unsigned shorts (resID slot, x, y) followed by width and height
			// as unsigned bytes.
			for (int i = 0; i < count; i++) {
				ani.mod[i * EXTEND_PER_MODULE] = (short) (dis
						.readUnsignedShort() & 0xffff);
				ani.mod[i * EXTEND_PER_MODULE + 1] = (short) (dis
						.readUnsignedShort() & 0xffff);
				ani.mod[i * EXTEND_PER_MODULE + 2] = (short) (dis
						.readUnsignedShort() & 0xffff);
				ani.mod[i * EXTEND_PER_MODULE + 3] = (short) (dis.readUnsignedByte() & 0xff);
				ani.mod[i * EXTEND_PER_MODULE + 4] = (short) (dis.readUnsignedByte() & 0xff);
			}
			count = dis.readUnsignedShort();
			ani.fra = new short[count][];
			switch (boxFlag) {
			case 1:
				ani.aBoxR = new byte[count][];
				ani.aBoxL = new byte[count][];
				break;
			case 2:
				ani.cBoxR = new byte[count][];
				ani.cBoxL = new byte[count][];
				break;
			case 3:
				ani.aBoxR = new byte[count][];
				ani.cBoxR = new byte[count][];

				ani.aBoxL = new byte[count][];
				ani.cBoxL = new byte[count][];
				break;
			}
			int num;
			int j;
			for (int i = 0; i < count; i++) {
				switch (boxFlag) {
				case 1:
					ani.aBoxR[i] = new byte[4];
					ani.aBoxL[i] = new byte[4];
					dis.read(ani.aBoxR[i], 0, 4);
					// After the last frame is read, left copies are built for every frame by
					// mirroring around x 0: left = -right, right = -left, top and bottom kept, so
					// {-5, -10, 8, 0} becomes {-8, -10, 5, 0}.
					if (i == count - 1) {
						for (int l = 0; l < ani.aBoxR.length; l++) {
							ani.aBoxL[l][0] = (byte) -ani.aBoxR[l][2];
							ani.aBoxL[l][2] = (byte) -ani.aBoxR[l][0];
							ani.aBoxL[l][1] = ani.aBoxR[l][1];
							ani.aBoxL[l][3] = ani.aBoxR[l][3];
						}
					}
					break;
				case 2:
					ani.cBoxR[i] = new byte[4];
					ani.cBoxL[i] = new byte[4];
					dis.read(ani.cBoxR[i], 0, 4);
					if (i == count - 1) {
						for (int l = 0; l < ani.cBoxR.length; l++) {
							ani.cBoxL[l][0] = (byte) -ani.cBoxR[l][2];
							ani.cBoxL[l][2] = (byte) -ani.cBoxR[l][0];
							ani.cBoxL[l][1] = ani.cBoxR[l][1];
							ani.cBoxL[l][3] = ani.cBoxR[l][3];
						}
					}
					break;
				case 3:
					ani.aBoxR[i] = new byte[4];
					ani.aBoxL[i] = new byte[4];
					dis.read(ani.aBoxR[i], 0, 4);
					ani.cBoxR[i] = new byte[4];
					ani.cBoxL[i] = new byte[4];
					dis.read(ani.cBoxR[i], 0, 4);
					if (i == count - 1) {
						for (int l = 0; l < ani.aBoxR.length; l++) {
							ani.aBoxL[l][0] = (byte) -ani.aBoxR[l][2];
							ani.aBoxL[l][2] = (byte) -ani.aBoxR[l][0];
							ani.aBoxL[l][1] = ani.aBoxR[l][1];
							ani.aBoxL[l][3] = ani.aBoxR[l][3];
							ani.cBoxL[l][0] = (byte) -ani.cBoxR[l][2];
							ani.cBoxL[l][2] = (byte) -ani.cBoxR[l][0];
							ani.cBoxL[l][1] = ani.cBoxR[l][1];
							ani.cBoxL[l][3] = ani.cBoxR[l][3];
						}
					}
					break;
				}

				// Each frame piece is a short module index followed by three signed bytes for
				// flags and offsets.
				num = dis.readUnsignedByte();
				ani.fra[i] = new short[num * EXTEND_PER_SPRITE];
				for (j = 0; j < num * EXTEND_PER_SPRITE; j++) {
					if (j % 4 == 0)
						ani.fra[i][j] = dis.readShort();
					else
						ani.fra[i][j] = dis.readByte();
				}
			}
			count = dis.readUnsignedShort();
			ani.nFra = new byte[count];
			ani.act = new short[count][];
			for (int i = 0; i < count; i++) {
				// Each action is a page count, stored in nFra, then per page a short frame id and
				// a signed byte duration.
				num = dis.readUnsignedByte();
				ani.nFra[i] = (byte) num;
				ani.act[i] = new short[num * EXTEND_PER_ACTION];
				for (j = 0; j < num * EXTEND_PER_ACTION; j++) {
					if (j % 2 == 0)
						ani.act[i][j] = dis.readShort();
					else
						ani.act[i][j] = dis.readByte();
				}
			}
			closeStream(dis);
		} catch (Exception e) {
			return null;
		}
		return ani;
	}

	public static void closeStream(DataInputStream dis) {
		try {
			dis.close();
			System.gc();
		} catch (Exception e) {
		}
	}

	/**
	 * The last id in the list names the Animation; for SGFX_PLAYER that is 1, xiaoguo.bin.
	 */
	public static Animation getAnimation(byte[] reslist) {
		return (Animation) res[reslist[reslist.length-1]];
	}

	public static void res_load(byte[] list) {
		for (int i = 0; i < list.length; i++)
			res_get(list[i]);
	}

	/**
	 * Loads on first request, choosing the loader by file extension, and caches the result in res;
	 * a failed load leaves null, so later calls try again.
	 */
	public static Object res_get(int id) {
		String resName = SPR_ANI[id];

		if (res[id] == null) {
			if (resName.toLowerCase().endsWith("png")) {
				try {
					res[id] = Image.createImage("/" + resName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (resName.toLowerCase().endsWith("bin")) {
				res[id] = MovingObject.createAnimation("/" + resName);
			}
		}
		return res[id];
	}

	/**
	 * Drops every cached resource; the next res_get reloads it.
	 */
	public static void res_releaseAll() {
		for (int i = 0; i < res.length; i++)
			res[i] = null;
		System.gc();
	}

	// 根據相關資源設定釋放資源
	public static void res_release(byte[] list) {
		for (int i = 0; i < list.length; i++) {
			res_release(list[i]);
		}
		System.gc();
	}

	public static void res_release(byte id) {
		res[id] = null;
	}

	/**
	 * Compares the lowercased table name with fileName exactly as given, so only a lowercase
	 * fileName can match; only the first match is released.
	 */
	public static void res_release(String fileName) {
		for (byte i = 0; i < SPR_ANI.length; i++) {
			if (SPR_ANI[i].toLowerCase().compareTo(fileName) == 0) {
				res_release(i);
				break;
			}
		}

	}
	
	/**
	 * Id 0 is tusu.png and the last id, 1, is xiaoguo.bin, which getAnimation uses.
	 */
	public static final byte[] SGFX_PLAYER = { 0,1 };

}
