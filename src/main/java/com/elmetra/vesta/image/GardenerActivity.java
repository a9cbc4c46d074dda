/*
 * Lets the user place stickers over an image and save the result. onCreate reads the source and
 * output paths from intent extras, wires the cancel and ok buttons, and loads the source image
 * into a PhotoView through Glide. It also lists the bundled sticker assets into a horizontal
 * RecyclerView. Tapping a sticker decodes the asset and adds it to the StickerView. The ok button
 * draws every placed sticker onto the displayed image, writes the result to the output path and
 * returns that path with RESULT_OK.
 */
package com.elmetra.vesta.image;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import uk.co.senab.photoview.PhotoView;
import com.elmetra.snow.base.Loading;
import com.elmetra.vesta.image.view.StickerView;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;
import unnamed.ApiSubscriber;
import unnamed.BaseApplication;
import unnamed.BaseApplication2;
import unnamed.BitmapUtils;
import rx.functions.Action1;
import rx.functions.Func1;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.Logger;
import unnamed.Matrix3;
import rx.Observable;
import unnamed.PictureItem;
import com.elmetra.snowx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.StickerItem;
import unnamed.ToastUtils;
import unnamed.ToolbarActivity;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ViewHelper;

public class GardenerActivity extends ToolbarActivity
{
	/**
	 * Caps the decode size requested from Glide: 3024/2 = 1512 wide and 4032/2 = 2016 high from
	 * Lollipop on, or 756 by 1008 on older releases.
	 */
	private static final int maxWidth = 3024 / ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ? 2 : 4 );
	private static final int maxHeight = 4032 / ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ? 2 : 4 );

	private String sourcePath;
	private String outputPath;
	private GardenerActivity.StickerAdapter adapter;

	StickerView stickerView;

	PhotoView photoView;
	View workSpace;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		enableTranslucentStatus();
		super.onCreate( savedInstanceState );
		setContentView( R.layout.vesta_activity_gardener );

		sourcePath = getIntent().getStringExtra( "vesta_source_path" );
		outputPath = getIntent().getStringExtra( "vesta_output_path" );
		findViewById( R.id.vesta_cancel ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				finish();
			}
		} );

		findViewById( R.id.vesta_ok ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				save();
			}
		} );

		RecyclerView recyclerView = ( RecyclerView ) findViewById( R.id.vesta_recycler );

		stickerView = ( StickerView ) findViewById( R.id.sticker_panel );
		photoView = ( PhotoView ) findViewById( R.id.main_image );
		// The placeholder stays until Glide delivers the bitmap, and composeBitmap draws onto
		// whatever drawable is current at save time.
		photoView.setImageResource( R.drawable.default_holder_image );
		workSpace = findViewById( R.id.work_space );

		recyclerView.setLayoutManager( new LinearLayoutManager( this, LinearLayoutManager.HORIZONTAL, false ) );
		ViewHelper.disableEdgeEffects( recyclerView );

		adapter = new StickerAdapter();
		recyclerView.setAdapter( adapter );

		loadImage();
		loadStickers();
	}

	private void loadStickers()
	{
		// Lists the "stickers" asset folder and prefixes each name into an asset path, so "a.png"
		// becomes "stickers/a.png". The array is handed to the adapter on the main thread. Errors
		// reach the empty onError, so in that case the strip stays empty.
		Observable.just( getAssets() ).map( new Func1<AssetManager, String[]>()
		{
			@Override
			public String[] call( AssetManager assetManager )
			{
				String[] stickers = null;
				try
				{
					stickers = assetManager.list( "stickers" );
				}
				catch( IOException e )
				{
					e.printStackTrace();
				}
				return stickers;
			}
		} ).map( new Func1<String[], String[]>()
		{
			@Override
			public String[] call( String[] strings )
			{
				for( int i = 0; i < strings.length; i++ )
					strings[ i ] = "stickers/" + strings[ i ];
				return strings;
			}
		} ).subscribeOn( Schedulers.io() ).observeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() )
				.subscribe( new ApiSubscriber<String[]>()
				{
					@Override
					public void onCompleted()
					{
					}

					@Override
					public void onError( Throwable e )
					{
					}

					@Override
					public void onNext( String[] strings )
					{
						adapter.setStickers( strings );
					}
				} );
	}

	private void loadImage()
	{
		Logger.warn( sourcePath );

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the image dimensions, without allocating pixels, so the decode size can be
		// chosen before the real load.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile( sourcePath, options );
		// The floor of 100 covers unreadable or tiny images. For example, a 4000 by 3000 photo on
		// Lollipop or later is requested at min(4000, 1512) = 1512 by min(3000, 2016) = 2016.
		int width = Math.max( options.outWidth, 100 );
		int height = Math.max( options.outHeight, 100 );

		// With no path, the Glide load is skipped and the placeholder remains the image.
		if( !TextUtils.isEmpty( sourcePath ) )
		{
			Glide.with( BaseApplication2.getAppContext() )
					.load( new File( sourcePath ) )
					.asBitmap()
					.dontAnimate()
					.skipMemoryCache( true )
					.diskCacheStrategy( DiskCacheStrategy.NONE )
					.override( Math.min( width, maxWidth ), Math.min( height, maxHeight ) )
					.into( new SimpleTarget<Bitmap>()
					{
						@Override
						public void onLoadFailed( Exception e, Drawable errorDrawable )
						{
							Logger.debugExecute();
							e.printStackTrace();
							// On failure the placeholder stays displayed, and saving would compose
							// onto it.
							ToastUtils.show( "图片加载失败" );
						}

						@Override
						public void onResourceReady( Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation )
						{
							Logger.debugExecute();
							photoView.setImageBitmap( resource );
						}
					} );
		}
	}

	private void save()
	{
		SparseArray<StickerItem> stickers = stickerView.getStickers();

		// With nothing placed, the activity returns RESULT_CANCELED and writes no file.
		if( stickers == null || stickers.size() == 0 )
		{
			setResult( Activity.RESULT_CANCELED );
			finish();
			return;
		}

		final Loading loading = Loading.newInstance();
		loading.show( getSupportFragmentManager() );

		// The argument to just() is evaluated immediately, so composing runs on the calling main
		// thread; only the file write runs on the io scheduler.
		Observable.just( composeBitmap( photoView, stickerView ) )
				.filter( new Func1<Bitmap, Boolean>()
				{
					@Override
					public Boolean call( Bitmap bitmap )
					{
						return bitmap != null;
					}
				} )
				.map( new Func1<Bitmap, String>()
				{
					@Override
					public String call( Bitmap bitmap )
					{
						return BitmapUtils.saveBitmapToFile( bitmap, outputPath );
					}
				} )
				.filter( new Func1<String, Boolean>()
				{
					@Override
					public Boolean call( String s )
					{
						return !TextUtils.isEmpty( s );
					}
				} )
				.subscribeOn( Schedulers.io() )
				.observeOn( Schedulers.io() )
				.observeOn( AndroidSchedulers.mainThread() )
				.subscribe( new ApiSubscriber<String>()
				{
					@Override
					public void onCompleted()
					{
						loading.dismiss();
					}

					@Override
					public void onError( Throwable e )
					{
						Logger.warn( e );
						loading.dismiss();
						ToastUtils.show( "贴图加工失败" );
					}

					@Override
					public void onNext( String absolutePath )
					{
						// Reuses the launching intent, overwriting its output-path extra with the
						// path returned by saveBitmapToFile.
						Intent intent = getIntent();
						intent.putExtra( "vesta_output_path", absolutePath );
						GardenerActivity.this.setResult( Activity.RESULT_OK, intent );
						GardenerActivity.this.finish();
					}
				} );
	}

	private Bitmap composeBitmap( PhotoView photoView, StickerView stickerView )
	{
		Bitmap dst = null;
		if( photoView != null && photoView.getDrawable() != null )
		{
			// Canvas can only draw into a mutable bitmap; stickers are painted directly into dst.
			dst = BitmapUtils.toBitmap( photoView.getDrawable() );
			Matrix imageMatrix = photoView.getImageMatrix();

			Paint paint = new Paint();
			paint.setAntiAlias( true );
			paint.setFilterBitmap( true );
			paint.setDither( true );

			Canvas canvas = new Canvas( dst );

			// The photo's image matrix maps bitmap pixels to view coordinates, covering both
			// fitting and user zoom.
			float[] floats = new float[ 9 ];
			imageMatrix.getValues( floats );
			Matrix3 matrix3 = new Matrix3( floats );

			// inverse of the image matrix maps sticker positions from view space into bitmap space
			Matrix matrix = new Matrix();
			matrix.setValues( matrix3.inverse().getValues() );

			SparseArray<StickerItem> stickers = stickerView.getStickers();
			// SparseArray iterates by ascending key, so later stickers are painted on top,
			// matching StickerView.onDraw.
			for( int i = 0; i < stickers.size(); i++ )
			{
				StickerItem stickerItem = stickers.valueAt( i );
				// postConcat changes the sticker's own matrix in place; from here on it holds
				// bitmap-space coordinates.
				stickerItem.matrix.postConcat( matrix );
				canvas.drawBitmap( stickerItem.bitmap, stickerItem.matrix, paint );
			}
		}
		return dst;
	}

	@Override
	public String getPageName()
	{
		return "编辑贴纸";
	}

	@Override
	protected void onDestroy()
	{
		if( stickerView != null )
		{
			// Drops the sticker items the view holds when the activity is torn down.
			stickerView.clearStickers();
		}
		super.onDestroy();
	}

	class StickerAdapter extends RecyclerView.Adapter
	{
		private LinkedList<PictureItem> stickers;
		private int stickerWidth, stickerHeight;

		public StickerAdapter()
		{
			stickers = new LinkedList<>();
			// Target size for the center-cropped thumbnails only; added stickers are decoded at
			// full size.
			stickerWidth = getResources().getDimensionPixelSize( R.dimen.vesta_sticker_width );
			stickerHeight = getResources().getDimensionPixelSize( R.dimen.vesta_sticker_height );
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
		{
			return createHolder( parent, viewType );
		}

		@Override
		public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
		{
			bindHolder( ( StickerHolder ) holder, position );
		}

		public StickerHolder createHolder( ViewGroup parent, int viewType )
		{
			View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.vesta_item_gardener, parent, false );
			return new StickerHolder( view );
		}

		public void bindHolder( StickerHolder holder, int i )
		{
			// Captured as final so the click handler below decodes the same asset shown in this
			// row.
			final String path = stickers.get( i ).path;
			Glide.with( BaseApplication.getAppContext() )
					.load( Uri.parse( "file:///android_asset/" + path ) )
					.asBitmap()
					.dontAnimate()
					.skipMemoryCache( true )
					.diskCacheStrategy( DiskCacheStrategy.NONE )
					.override( stickerWidth, stickerHeight )
					.centerCrop()
					.into( holder.image );

			// Only the first tap in each 800 ms window is kept, so a quick double tap adds one
			// sticker.
			RxView.clicks( holder.itemView )
					.throttleFirst( 800, TimeUnit.MILLISECONDS )
					.subscribe( new Action1<Void>()
					{
						@Override
						public void call( Void aVoid )
						{
							try
							{
								stickerView.addSticker( BitmapFactory.decodeStream( getAssets().open( path ) ) );
							}
							catch( IOException e )
							{
								e.printStackTrace();
							}
						}
					} );
		}

		public void setStickers( String[] stickers )
		{
			// Replaces the whole list rather than appending, then redraws all rows.
			this.stickers.clear();
			for( String path : stickers )
			{
				PictureItem pictureItem = new PictureItem();
				pictureItem.path = path;
				this.stickers.add( pictureItem );
			}
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount()
		{
			return stickers.size();
		}

		class StickerHolder extends RecyclerView.ViewHolder
		{
			ImageView image;

			public StickerHolder( View itemView )
			{
				super( itemView );
				image = ( ImageView ) itemView.findViewById( R.id.image );
			}
		}
	}
}
