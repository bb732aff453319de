import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A moving, optionally animated game object. bounds is its drawn rectangle, hitBox the collision
 * rectangle derived from it, and area the region that kind checks against.
 */
public class SpriteActor
{
	SpriteSheet sheet; 
	int state; 
	int frame;
	long lastFrameTime; 
	int loopCount; 
	int prevLoopLimit; 
	int prevState; 
	int loopLimit;
	Rect area;
	Rect bounds;
	Point velocity;
	Rect hitBox;
	int strength;
	int lastIndex;
	int kind;
	boolean falls;
	int drawOrder;
	int type;
	int mapRow;
	int mapColumn;
	Image image;
	boolean defeated;
	boolean animating;
	
	public SpriteActor()
	{
	}

	/**
	 * The frame sheet must already have an image for the pair startState, startFrame.
	 */
	public SpriteActor(SpriteSheet spritesheet, int startState, int startFrame, Rect rect, int kind, int type)
	{
		animating = true;
		mapRow = -1;
		mapColumn = -1;
		lastIndex = -1;
		defeated = false;
			sheet = spritesheet;
			// This runs before bounds and hitBox exist, so syncHitBox fails inside setState and
			// the try there swallows the error.
			setState(startState, true, -1);
			frame = startFrame;
			loopLimit = -1;
			prevState = 0;
			prevLoopLimit = -1;
			bounds = new Rect();
			velocity = new Point();
			area = new Rect();
			this.type = type;
			falls = false;
				this.strength = 1;
				image = sheet.frames[state][frame];
				// Both constructors place the sprite at 50,50 with its image size, until
				// setPosition or moveTo is called.
				Rect.set(bounds, 50, 50, 50 + image.getWidth(), 50 + image.getHeight());
				initHitBox(50, 50, image);
				velocity.y = 0;
				velocity.x = 0;
				drawOrder = 0;
				area = rect;
				this.kind = kind;
	}

	public SpriteActor(Image img, Rect rect, int kind, int type)
	{
		animating = true;
		mapRow = -1;
		mapColumn = -1;
		lastIndex = -1;
		defeated = false;
		bounds = new Rect();
		velocity = new Point();
		this.type = type;
		falls = false;
			image = img;
			strength = 1;
			Rect.set(bounds, 50, 50, 50 + image.getWidth(), 50 + image.getHeight());
			initHitBox(50, 50, image);
			velocity.y = 0;
			velocity.x = 0;
			drawOrder = 0;
			area = rect;
			this.kind = kind;
	}
	

	public void setFrame(int i)
	{
		frame = i;
	}

	public void setState(int newState, boolean restart, int newLoopLimit)
	{
		// A change of state, or restart true, restarts the animation at frame 0 and saves the
		// previous state and loop limit. newLoopLimit of -1 means there is no loop limit.
		if(state != newState || restart)
		{
			prevState = state;
			state = newState;
			frame = 0;
			loopCount = 0;
			prevLoopLimit = loopLimit;
			loopLimit = newLoopLimit;
			image = sheet.frames[state][frame];
			// The first advance after a state change only re-arms animation, so the new frame 0 is
			// shown for at least one extra tick.
			animating = false;
			// The hit box may not exist yet while the constructor runs
			try
			{
				syncHitBox();
			}
			catch(Exception exception)
			{
				return;
			}
		}
		return;
	}

	public int getState()
	{
		return state;
	}
	
	public void paint(Graphics g,int x, int y)
	{
		if(sheet == null)
		{
			SpriteSheet.drawImage(g, image, x, y);
		} else
		{
			sheet.drawFrame(g, state, frame, x, y);
		}
	}

	public void advance()
	{
		if(sheet.getFrameCount(state) <= 1)
		{
			return;
		}
		if(sheet.getDuration(state) <= 0)
		{
			return;
		}
		// getFrameTime is used here as the minimum milliseconds between frames.
		if(System.currentTimeMillis() - lastFrameTime <= sheet.getFrameTime(state))
		{
			return;
		}
		if(!animating)
		{
			animating = true;
			return;
		}
		frame++;
		lastFrameTime = System.currentTimeMillis();
		if(frame >= sheet.getFrameCount(state))
		{
			frame = 0;
			// loopCount counts completed loops; step compares it with loopLimit.
			loopCount++;
		}
	}

	// Returns 1001 while the actor stays alive, 1002 or 1003 once it has left its area
	int step()
	{
		if(sheet != null)
		{
			advance();
			if(loopLimit != -1 && loopCount >= loopLimit)
			{
				// Called every step once the loop limit is reached, until updateSprite changes the
				// state.
				Game.updateSprite(this);
			}
			image = sheet.frames[state][frame];
		}
		if(type == 100)
		{
			if(kind == 3)
			{
				if(bounds.right < area.left || bounds.left > area.right || bounds.bottom < area.top || bounds.top > area.bottom)
				{
					return 1002;
				}
			} else
			{
				return 1001;
			}
		}
		if(type == 115)
		{
			bounds.top += velocity.y;
			if(bounds.top < area.top)
			{
				velocity.y = -velocity.y;
				bounds.top = area.top;
			} else
			if(bounds.top > area.bottom)
			{
				velocity.y = -velocity.y;
				bounds.top = area.bottom;
			}
			if(bounds.right < area.left)
			{
				return 1002;
			}
			// A type 115 sprite writes its own state into these Game statics on every step.
			Game.coinOffset = bounds.top - area.top;
			Game.coinVelocity = velocity.y;
			Game.coinFrame = frame;
			Game.coinFrameTime = lastFrameTime;
			return 1001;
		}
		// A falling type 99 sprite is not moved if any of the three probe points below it is
		// solid. The probes are left+5, right-5 and left+18, at bottom plus velocity.y.
		if(type == 99 && velocity.y > 0 && (!Game.isOpen(bounds.left + 5, bounds.bottom + velocity.y) || !Game.isOpen(bounds.right - 5, bounds.bottom + velocity.y) || !Game.isOpen(bounds.left + 18, bounds.bottom + velocity.y)))
		{
			TileMap.landPlayer();
			return 1001;
		}
		// next is the proposed top-left corner.
		Point next = new Point();
		Point size = new Point();
		next.x = bounds.left + velocity.x;
		next.y = bounds.top + velocity.y;
		size.x = bounds.right - bounds.left;
		size.y = bounds.bottom - bounds.top;
		if(kind == 1)
		{
			// Wrap around on both axes
			if(next.x + size.x < area.left)
			{
				// Wraps only once the sprite is fully outside the area. Example: width 20 and
				// area.left 0 wraps when x drops below -20.
				next.x = area.right;
			} else
			if(next.x > area.right)
			{
				next.x = area.left - size.x;
			}
			if(next.y + size.y < area.top)
			{
				next.y = area.bottom;
			} else
			if(next.y > area.bottom)
			{
				next.y = area.top - size.y;
			}
		} else
		if(kind == 4)
		{
			if(next.y + size.y < area.top)
			{
				next.y = area.bottom;
			} else
			if(next.y > area.bottom)
			{
				next.y = area.top - size.y;
			}
			if(bounds.right < area.left)
			{
				return 1002;
			}
		} else
		if(kind == 2)
		{
			// Bounce off all edges
			if(next.x < area.left)
			{
				next.x = area.left;
				velocity.x = -velocity.x;
			} else
			if(next.x + size.x > area.right)
			{
				next.x = area.right - size.x;
				velocity.x = -velocity.x;
			}
			if(next.y < area.top)
			{
				next.y = area.top;
				velocity.y = -velocity.y;
			} else
			if(next.y + size.y > area.bottom)
			{
				next.y = area.bottom - size.y;
				velocity.y = -velocity.y;
			}
		} else
		if(kind == 5)
		{
			if(next.y < area.top)
			{
				next.y = area.top;
				velocity.y = -velocity.y;
			} else
			if(next.y + size.y > area.bottom)
			{
				next.y = area.bottom - size.y;
				velocity.y = -velocity.y;
			}
			if(bounds.right < 0)
			{
				return 1002;
			}
		} else
		if(kind == 6)
		{
			// Area is given in map tiles of 26 pixels, relative to the scroll position
			// The scrolled x is divided by 26 with integer division, so this check only changes at
			// whole tile boundaries.
			if((
Game.tileMap.scrollX + next.x) / 26 < area.left)
			{
				velocity.x = -velocity.x;
			} else
			if((
Game.tileMap.scrollX + next.x + size.x) / 26 > area.right)
			{
				// The 5 pixel pull-back moves the sprite off the right edge so it does not trigger
				// the bounce again on the next step.
				next.x -= 5;
				velocity.x = -velocity.x;
			}
			if(bounds.right < -320)
			{
				return 1002;
			}
		} else
		if(kind == 3)
		{
			if(next.x + size.x < area.left || next.x > area.right)
			{
				return 1002;
			}
			if(next.y + size.y < area.top || next.y > area.bottom)
			{
				return 1003;
			}
		} else
		{
			// Clamp inside the area and stop
			if(next.x < area.left || next.x > area.right - size.x)
			{
				// Clamps the position to the range area.left to area.right minus width, then stops
				// all motion on this axis and on the other.
				next.x = Math.max(area.left, Math.min(next.x, area.right - size.x));
				setVelocity(0, 0);
			}
			if(next.y < area.top || next.y > area.bottom - size.y)
			{
				next.y = Math.max(area.top, Math.min(next.y, area.bottom - size.y));
				setVelocity(0, 0);
			}
		}
		moveTo(next);
		return 1001;
	}

	void initHitBox(int i, int j, Image img)
	{
		hitBox = new Rect();
		hitBox.left = 50;
		hitBox.top = 50;
		hitBox.right = 50 + img.getWidth();
		hitBox.bottom = 50 + img.getHeight();
	}

	void syncHitBox()
	{
		hitBox.left = bounds.left;
		hitBox.top = bounds.top;
		// The right and bottom edges of bounds are recomputed from the current image, so a frame
		// of a new size resizes the sprite.
		hitBox.right = bounds.right = hitBox.left + getWidth();
		hitBox.bottom = bounds.bottom = hitBox.top + getHeight();
		if(type == 99)
		{
			// For type 99 the hit box is narrowed by 8 pixels per side in states 2 and 3, and
			// by 4 pixels per side otherwise. States 9 and 10 also lose 12 pixels at the top.
			if(state == 2 || state == 3)
			{
				hitBox.left += 8;
				hitBox.right -= 8;
			} else
			{
				if(state == 9 || state == 10)
				{
					hitBox.top += 12;
				}
				hitBox.left += 4;
				hitBox.right -= 4;
			}
		}
	}

	boolean overlaps(SpriteActor spriteactor)
	{
		Rect rect = spriteactor.getHitBox();
		// The edges are inclusive, so boxes that only touch at an edge still count as overlapping.
		if(hitBox.left <= rect.right && rect.left <= hitBox.right && hitBox.top <= rect.bottom && rect.top <= hitBox.bottom)
		{
			return true;
		} else
		{
			return false;
		}
	}

	boolean containsPoint(int x, int y)
	{
		if(bounds.left <= x && bounds.right >= x && bounds.top <= y && bounds.bottom >= y)
		{
			return true;
		} else
		{
			return false;
		}
	}

	void setPosition(int x, int y)
	{
		bounds.left = x;
		bounds.top = y;
		bounds.right = x + getWidth();
		bounds.bottom = y + getHeight();
		syncHitBox();
	}

	void moveTo(Point point)
	{
		bounds.left = point.x;
		bounds.top = point.y;
		bounds.right = point.x + getWidth();
		bounds.bottom = point.y + getHeight();
		syncHitBox();
	}

	void setBounds(Rect rect)
	{
		// The rect is stored, not copied, so later moves change the caller's rect too.
		bounds = rect;
		syncHitBox();
	}

	void setVelocity(int dx, int dy)
	{
		velocity.x = dx;
		velocity.y = dy;
	}

	void setStopped(int i)
	{
		drawOrder = 1;
	}

	int getWidth()
	{
		return image.getWidth();
	}
	int getHeight()
	{
		return image.getHeight();
	}
	Rect getBounds()
	{
		return bounds;
	}
	Rect getHitBox()
	{
		return hitBox;
	}
	Point getVelocity()
	{
		return velocity;
	}
}
