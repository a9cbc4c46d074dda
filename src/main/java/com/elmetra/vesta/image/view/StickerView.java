/*
 * Overlay view that keeps StickerItems in a SparseArray keyed by insertion order and draws them in
 * ascending key order, so newer stickers cover older ones. On ACTION_DOWN it tests each sticker's
 * delete, scale and body areas to choose a selected sticker and a state. ACTION_MOVE then passes
 * the finger delta since the previous event to move or scale on that sticker. UP or CANCEL resets
 * the state to default.
 */
package com.elmetra.vesta.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import unnamed.StickerItem;

public class StickerView extends View
{
	private Paint paint;
	private final SparseArray<StickerItem> stickers;
	/**
	 * The state is set on ACTION_DOWN and read on ACTION_MOVE. It returns to state_default on up,
	 * on cancel and after a delete.
	 */
	private static final int state_default = 0;
	private static final int state_move = 1;
	private static final int state_delete = 2;
	private static final int state_scale = 3;
	private StickerItem selected;
	private int state;
	/**
	 * The last pointer position, so each move applies only the increment since the previous event.
	 */
	private float lastX, lastY;

	public StickerView( Context context )
	{
		this( context, null );
	}

	public StickerView( Context context, AttributeSet attrs )
	{
		this( context, attrs, 0 );
	}

	public StickerView( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super( context, attrs, defStyleAttr );
		paint = new Paint();
		stickers = new SparseArray<>();
		init( context );
	}

	private void init( Context context )
	{
		state = state_default;
		paint.setColor( Color.RED );
		paint.setAlpha( 100 );
	}

	public void addSticker( Bitmap bitmap )
	{
		StickerItem stickerItem = new StickerItem( getContext() );
		stickerItem.setup( bitmap, this );
		// The previously selected sticker is drawn inactive, but selected still refers to it.
		if( selected != null )
		{
			selected.active = false;
		}
		// keys only grow, so a sticker added after a delete never replaces an existing one
		int key = stickers.size() == 0 ? 0 : stickers.keyAt( stickers.size() - 1 ) + 1;
		// For example, keys 0, 1, 2 with 1 deleted leave 0, 2, so the next sticker gets key 3.
		stickers.put( key, stickerItem );
		postInvalidate();
	}

	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );
		for( int i = 0; i < stickers.size(); i++ )
		{
			StickerItem sticker = stickers.valueAt( i );
			sticker.draw( canvas );
		}
	}

	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh )
	{
		super.onSizeChanged( w, h, oldw, oldh );
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		boolean consume = true;
		// Super's result is the fallback; any area hit below forces handled to true.
		boolean handled = super.onTouchEvent( event );
		int action = event.getAction();
		float nowX = event.getX();
		float nowY = event.getY();
		int deletePosition = -1;
		switch( action & MotionEvent.ACTION_MASK )
		{
			case MotionEvent.ACTION_DOWN:
				// The loop does not stop at the first hit, so with overlapping stickers the last
				// hit wins. A delete hit whose state a later sticker's scale or body hit
				// overwrites is not removed, because the check after the loop needs state_delete.
				for( int i = 0; i < stickers.size(); i++ )
				{
					StickerItem stickerItem = stickers.valueAt( i );
					if( stickerItem.deleteArea.contains( nowX, nowY ) )
					{
						handled = true;
						state = state_delete;
						deletePosition = i;
					}
					else if( stickerItem.scaleArea.contains( nowX, nowY ) )
					{
						handled = true;
						if( selected != null )
							selected.active = false;
						selected = stickerItem;
						selected.active = true;
						state = state_scale;
						lastX = nowX;
						lastY = nowY;
					}
					else if( stickerItem.bodyArea.contains( nowX, nowY ) )
					{
						handled = true;
						if( selected != null )
							selected.active = false;
						selected = stickerItem;
						selected.active = true;
						state = state_move;
						lastX = nowX;
						lastY = nowY;
					}
				}
				consume = handled;
				// A touch inside the current selection's body is always consumed, even when
				// nothing else claimed it.
				if( selected != null && selected.bodyArea.contains( nowX, nowY ) )
				{
					selected.active = true;
					consume = true;
					invalidate();
				}
				// A touch that hits nothing while no gesture is active clears the selection.
				if( !consume && selected != null && state == state_default )
				{
					selected.active = false;
					selected = null;
					invalidate();
				}

				if( deletePosition >= 0 && state == state_delete )
				{
					// i came from valueAt order, so removeAt with the same index removes that
					// sticker.
					stickers.removeAt( deletePosition );
					state = state_default;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Returning false here means the up or cancel itself is reported as not consumed.
				consume = false;
				state = state_default;
				break;
			case MotionEvent.ACTION_MOVE:
				if( state == state_move )
				{
					float deltaX = nowX - lastX;
					float deltaY = nowY - lastY;
					if( selected != null )
					{
						selected.move( deltaX, deltaY );
						invalidate();
					}
					lastX = nowX;
					lastY = nowY;
				}
				else if( state == state_scale )
				{
					float deltaX = nowX - lastX;
					float deltaY = nowY - lastY;
					if( selected != null )
					{
						selected.scale( deltaX, deltaY );
						invalidate();
					}
					lastX = nowX;
					lastY = nowY;
				}
				break;
			default:
				// Other actions, such as extra pointers, report only what super handled.
				consume = handled;
				break;
		}
		return consume;
	}

	public SparseArray<StickerItem> getStickers()
	{
		// Returns the live array, so callers see every change and can alter the stickers' matrices
		// directly.
		return stickers;
	}

	public void clearStickers()
	{
		stickers.clear();
		invalidate();
	}
}
