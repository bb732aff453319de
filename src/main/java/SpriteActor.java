import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A moving, optionally animated game object. bounds is its drawn rectangle, hitBox the collision
 * rectangle derived from it, and area the region that kind checks against.
 */
public class SpriteActor
{
	SpriteSheet sprites; 
	int direction; 
	int frame;
	long lastFrameTime; 
	int frameIndex; 
	int prevFrameLimit; 
	int prevDirection; 
	int frameLimit;
	Rect area;
	Rect bounds;
	Point velocity;
	Rect hitBox;
	int speed;
	int lastIndex;
	int kind;
	boolean flagged;
	int doneFlag;
	int type;
	int y;
	int x;
	Image image;
	boolean loopEnded;
	boolean animating;
	
	public SpriteActor()
	{
	}

	/**
	 * i is the starting direction and j the starting frame; the frame sheet must already have an
	 * image for that pair.
	 */
	public SpriteActor(SpriteSheet spritesheet, int i, int j, Rect rect, int kind, int type)
	{
		animating = true;
		y = -1;
		x = -1;
		lastIndex = -1;
		loopEnded = false;
			sprites = spritesheet;
			// This runs before bounds and hitBox exist, so syncHitBox fails inside setState and
			// the try there swallows the error.
			setState(i, true, -1);
			frame = j;
			frameLimit = -1;
			prevDirection = 0;
			prevFrameLimit = -1;
			bounds = new Rect();
			velocity = new Point();
			area = new Rect();
			this.type = type;
			flagged = false;
				this.speed = 1;
				image = sprites.frames[direction][frame];
				// Both constructors place the sprite at 50,50 with its image size, until
				// setPosition or moveTo is called.
				Rect.set(bounds, 50, 50, 50 + image.getWidth(), 50 + image.getHeight());
				initHitBox(50, 50, image);
				Point point = velocity;
				velocity.y = 0;
				point.x = 0;
				doneFlag = 0;
				area = rect;
				this.kind = kind;
	}

	public SpriteActor(Image img, Rect rect, int j, int type)
	{
		animating = true;
		y = -1;
		x = -1;
		lastIndex = -1;
		loopEnded = false;
		bounds = new Rect();
		velocity = new Point();
		this.type = type;
		flagged = false;
			image = img;
			speed = 1;
			Rect.set(bounds, 50, 50, 50 + image.getWidth(), 50 + image.getHeight());
			initHitBox(50, 50, image);
			Point point = velocity;
			velocity.y = 0;
			point.x = 0;
			doneFlag = 0;
			area = rect;
			kind = j;
	}
	

	public void setFrame(int i)
	{
		frame = i;
	}

	public void setState(int i, boolean flag, int i1)
	{
		// A change of direction, or flag true, restarts the animation at frame 0 and saves the
		// previous direction and loop limit. i1 of -1 means there is no loop limit.
		if(direction != i || flag)
		{
			prevDirection = direction;
			direction = i;
			frame = 0;
			frameIndex = 0;
			prevFrameLimit = frameLimit;
			frameLimit = i1;
			System.currentTimeMillis();
			image = sprites.frames[direction][frame];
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

	public int getDirection()
	{
		return direction;
	}
	
	public void paint(Graphics g,int i, int j)
	{
		if(sprites == null)
		{
			SpriteSheet.drawImage(g, image, i, j);
		} else
		{
			sprites.drawFrame(g, direction, frame, i, j);
		}
	}

	public void advance()
	{
		if(sprites.getFrameCount(direction) <= 1)
		{
			return;
		}
		if(sprites.getDuration(direction) <= 0)
		{
			return;
		}
		long l;
		// getFrameTime is used here as the minimum milliseconds between frames.
		if((l = System.currentTimeMillis() - lastFrameTime) <= sprites.getFrameTime(direction))
		{
			return;
		}
		if(!animating)
		{
			animating = true;
			System.currentTimeMillis();
			return;
		}
		frame++;
		lastFrameTime = System.currentTimeMillis();
		if(frame >= sprites.getFrameCount(direction))
		{
			frame = 0;
			// frameIndex counts completed loops; step compares it with frameLimit.
			frameIndex++;
		}
	}

	// Returns 1001 while the actor stays alive, 1002 or 1003 once it has left its area
	int step()
	{
		if(sprites != null)
		{
			advance();
			if(frameLimit != -1 && frameIndex >= frameLimit)
			{
				// Called every step once the loop limit is reached, until updateSprite changes the
				// state.
				GameScreen2.updateSprite(this);
			}
			image = sprites.frames[direction][frame];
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
			// A type 115 sprite writes its own state into these GameScreen2 statics on every step.
			GameScreen2.coinOffset = bounds.top - area.top;
			GameScreen2.coinVelocity = velocity.y;
			GameScreen2.coinFrame = frame;
			GameScreen2.coinFrameTime = lastFrameTime;
			return 1001;
		}
		// A falling type 99 sprite is not moved if any of the three probe points below it is
		// solid. The probes are left+5, right-5 and left+18, at bottom plus velocity.y.
		if(type == 99 && velocity.y > 0 && (!GameScreen2.isOpen(bounds.left + 5, bounds.bottom + velocity.y) || !GameScreen2.isOpen(bounds.right - 5, bounds.bottom + velocity.y) || !GameScreen2.isOpen(bounds.left + 18, bounds.bottom + velocity.y)))
		{
			TileMap.landPlayer();
			return 1001;
		}
		// point is the proposed top-left corner, point1 the sprite's size and point2 the area's
		// size.
		Point point = new Point();
		Point point1 = new Point();
		Point point2 = new Point();
		point.x = bounds.left + velocity.x;
		point.y = bounds.top + velocity.y;
		point1.x = bounds.right - bounds.left;
		point1.y = bounds.bottom - bounds.top;
		point2.x = area.right - area.left;
		point2.y = area.bottom - area.top;
		if(kind == 1)
		{
			// Wrap around on both axes
			if(point.x + point1.x < area.left)
			{
				// Wraps only once the sprite is fully outside the area. Example: width 20 and
				// area.left 0 wraps when x drops below -20.
				point.x = area.right;
			} else
			if(point.x > area.right)
			{
				point.x = area.left - point1.x;
			}
			if(point.y + point1.y < area.top)
			{
				point.y = area.bottom;
			} else
			if(point.y > area.bottom)
			{
				point.y = area.top - point1.y;
			}
		} else
		if(kind == 4)
		{
			if(point.y + point1.y < area.top)
			{
				point.y = area.bottom;
			} else
			if(point.y > area.bottom)
			{
				point.y = area.top - point1.y;
			}
			if(bounds.right < area.left)
			{
				return 1002;
			}
		} else
		if(kind == 2)
		{
			// Bounce off all edges
			boolean flag = false;
			Point point3 = velocity;
			if(point.x < area.left)
			{
				flag = true;
				point.x = area.left;
				point3.x = -point3.x;
			} else
			if(point.x + point1.x > area.right)
			{
				flag = true;
				point.x = area.right - point1.x;
				point3.x = -point3.x;
			}
			if(point.y < area.top)
			{
				flag = true;
				point.y = area.top;
				point3.y = -point3.y;
			} else
			if(point.y + point1.y > area.bottom)
			{
				flag = true;
				point.y = area.bottom - point1.y;
				point3.y = -point3.y;
			}
			if(flag)
			{
				setVelocityFrom(point3);
			}
		} else
		if(kind == 5)
		{
			boolean flag1 = false;
			Point point4 = velocity;
			if(point.y < area.top)
			{
				flag1 = true;
				point.y = area.top;
				point4.y = -point4.y;
			} else
			if(point.y + point1.y > area.bottom)
			{
				flag1 = true;
				point.y = area.bottom - point1.y;
				point4.y = -point4.y;
			}
			if(flag1)
			{
				setVelocityFrom(point4);
			}
			if(bounds.right < 0)
			{
				return 1002;
			}
		} else
		if(kind == 6)
		{
			// Area is given in map tiles of 26 pixels, relative to the scroll position
			boolean flag2 = false;
			Point point5 = velocity;
			// The scrolled x is divided by 26 with integer division, so this check only changes at
			// whole tile boundaries.
			if((
GameScreen2.tileMap.scrollX + point.x) / 26 < area.left)
			{
				flag2 = true;
				point5.x = -point5.x;
			} else
			if((
GameScreen2.tileMap.scrollX + point.x + point1.x) / 26 > area.right)
			{
				flag2 = true;
				// The 5 pixel pull-back moves the sprite off the right edge so it does not trigger
				// the bounce again on the next step.
				point.x -= 5;
				point5.x = -point5.x;
			}
			if(flag2)
			{
				setVelocityFrom(point5);
			}
			if(bounds.right < -320)
			{
				return 1002;
			}
		} else
		if(kind == 3)
		{
			if(point.x + point1.x < area.left || point.x > area.right)
			{
				return 1002;
			}
			if(point.y + point1.y < area.top || point.y > area.bottom)
			{
				return 1003;
			}
		} else
		{
			// Clamp inside the area and stop
			if(point.x < area.left || point.x > area.right - point1.x)
			{
				// Clamps the position to the range area.left to area.right minus width, then stops
				// all motion on this axis and on the other.
				point.x = Math.max(area.left, Math.min(point.x, area.right - point1.x));
				setVelocity(0, 0);
			}
			if(point.y < area.top || point.y > area.bottom - point1.y)
			{
				point.y = Math.max(area.top, Math.min(point.y, area.bottom - point1.y));
				setVelocity(0, 0);
			}
		}
		moveTo(point);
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
			// For type 99 the hit box is narrowed by 8 pixels per side in directions 2 and 3, and
			// by 4 pixels per side otherwise. Directions 9 and 10 also lose 12 pixels at the top.
			if(direction == 2 || direction == 3)
			{
				hitBox.left += 8;
				hitBox.right -= 8;
			} else
			{
				if(direction == 9 || direction == 10)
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

	boolean containsPoint(int i, int j)
	{
		if(bounds.left <= i && bounds.right >= i && bounds.top <= j && bounds.bottom >= j)
		{
			return true;
		} else
		{
			return false;
		}
	}

	void setPosition(int i, int j)
	{
		bounds.left = i;
		bounds.top = j;
		bounds.right = i + getWidth();
		bounds.bottom = j + getHeight();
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

	void setVelocity(int i, int j)
	{
		velocity.x = i;
		velocity.y = j;
	}

	void setVelocityFrom(Point point)
	{
		velocity.x = point.x;
		velocity.y = point.y;
	}
	void setStopped(int i)
	{
		doneFlag = 1;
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
