/*
 * A custom view draws a white hexagon outline over a displayed image, lets the user drag it by
 * touching inside it or resize it by touching near its edge and dragging sideways, keeps it inside
 * the image's displayed area, and cuts the image under it into a hexagon-shaped bitmap.
 * starX/starY hold the top vertex committed when the finger lifts, tempX/tempY the live top vertex
 * during a move, and centerX/centerY the center used for hit testing. onTouchEvent updates these
 * and calls invalidate, and onDraw outlines the live hexagon. getBitmap crops using the committed
 * vertex, so it reflects the last finished gesture.
 */
package com.here.business.ui.square.huizhanghouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 六边形图片选择的自定义View
 */
public class ImgPickView extends View {
	/**
	 * 是否是第一次绘制，第一次绘制时使用起始坐标
	 */
	boolean isFirst = true;
	/**
	 * 实时变化的边长
	 */
	int bianLength = 200;
	/**
	 * 原点是指六边形上面一个点的坐标位置，六边形的高就是 2*bianLength
	 */
	int starX = 500;
	/**
	 * Together with starX, the top vertex as committed at the end of the last gesture; move
	 * offsets are always added to this pair, not to the live position.
	 */
	int starY = 500;
	/**
	 * 手指按下的第一个点的坐标，用于计算移动的偏移量
	 */
	int downX = 0;
	int downY = 0;
	/**
	 * 实时变化的原点坐标
	 */
	int tempX = starX;
	/**
	 * Live top vertex while a finger moves; onDraw draws from it and ACTION_UP copies it into
	 * starX/starY.
	 */
	int tempY = starY;

	/**
	 * Hexagon center used only by isInSixShape; it is refreshed only on ACTION_UP, so hit testing
	 * during a gesture uses where the hexagon was when the finger went down.
	 */
	int centerX = tempX;
	/**
	 * The center lies one side length below the top vertex because the hexagon is 2 * bianLength
	 * tall.
	 */
	int centerY = tempY + bianLength;
	/**
	 * Side length at the start of the gesture; resize offsets are added to this value rather than
	 * to the live bianLength, so resizing is measured from the down point.
	 */
	int srcBianLength = bianLength;

	/******************** 初始数据 *********************/
	/**
	 * 是否变成大六边形的状态
	 */
	boolean isBig = false;
	/**
	 * 30度对应的弧度
	 */
	double radian30 = Math.PI / 2 / 3;

	/**
	 * 原点到相邻顶点的竖直距离，即 bianLength * sin30
	 */
	private float halfSide = (float) (bianLength * Math.sin(radian30));
	/**
	 * 六边形的半宽，即 bianLength * cos30
	 */
	private float halfWidth = (float) (bianLength * Math.cos(radian30));

	/**
	 * Horizontal finger offset since ACTION_DOWN; in resize mode it is also the change in side
	 * length.
	 */
	private int deltaX;

	/**
	 * Source image at its own pixel size, which getBitmap crops by mapping view coordinates
	 * through deltaW, deltaH and scaleSize.
	 */
	Bitmap bitmap;
	/**
	 * 原图与显示图之间的缩放倍数
	 */
	float scaleSize;
	/**
	 * 图片显示区域的偏移
	 */
	float deltaW;
	float deltaH;
	float imgContentW;
	float imgContentH;

	/**
	 * Only this constructor sets the image and the mapping values that the bound checks and
	 * getBitmap read; the attribute constructor leaves bitmap null and those values at zero.
	 */
	public ImgPickView(Context context, Bitmap bitmap, float scaleSize,
			float deltaW, float deltaH, float imgContentW, float imgContentH) {
		super(context);
		this.bitmap = bitmap;
		this.scaleSize = scaleSize;
		this.deltaW = deltaW;
		this.deltaH = deltaH;
		this.imgContentW = imgContentW;
		this.imgContentH = imgContentH;
	}

	public ImgPickView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 返回手指按下的点在的图形区域， 0 表示在六边形内部，1 表示在六边形边缘附近，-1表示都不在
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public int isInSixShape(int x, int y) {
		// Compares squared distances to avoid a square root. The inner disc has the inscribed
		// radius halfWidth and the edge ring reaches the side length plus 50 squared pixels; with
		// defaults the center is (500, 700), so (500, 850) gives 22500 < about 30000 and returns
		// 0, (500, 890) gives 36100 < 40050 and returns 1, and (500, 910) returns -1.
		int dis = (int) (Math.pow(Math.abs(x - centerX), 2) + Math.pow(
				Math.abs(y - centerY), 2));
		if (dis < Math.pow(halfWidth, 2))
			return 0;
		else if (dis < Math.pow(bianLength, 2) + 50)
			return 1;
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every MOVE offset is measured from the ACTION_DOWN point, not from the previous event,
		// and starX/starY stay fixed until ACTION_UP.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Commits the live position and size so the next gesture, hit tests and getBitmap
			// start from where this one ended; clearing isBig lets the next gesture pick its mode
			// afresh.
			centerX = tempX;
			centerY = tempY + bianLength;
			starX = tempX;
			starY = tempY;
			srcBianLength = bianLength;
			isBig = false;

			break;

		case MotionEvent.ACTION_MOVE:

			Log.i("MainActivity", "ACTION_MOVE");
			deltaX = (int) (event.getX() - downX);
			int deltaY = (int) (event.getY() - downY);
			if (!isBig) {
				// The mode is chosen from the down point, so a touch outside both regions (-1)
				// neither moves nor resizes; once a resize starts, isBig keeps the rest of the
				// gesture in the resize branch.
				int re = isInSixShape(downX, downY);
				if (re == 0) {
					tempX = starX + deltaX;
					tempY = starY + deltaY;

				} else if (re == 1) {
					isBig = true;
					// Clamping to 1 - srcBianLength keeps the side at least 1; with srcBianLength
					// 200, dragging 300 pixels left gives deltaX -199 and bianLength 1.
					deltaX = Math.max(deltaX, 1 - srcBianLength);
					// Moving the top vertex by deltaX along the 30-degree direction while the side
					// grows by deltaX keeps the upper-left vertex fixed: from (500, 500) with side
					// 200 and deltaX 50, the top goes to (543, 475), the side to 250, and the
					// upper-left vertex stays near (327, 600).
					tempX = (int) (starX + deltaX * Math.cos(radian30));
					tempY = (int) (starY - deltaX * Math.sin(radian30));
					bianLength = srcBianLength + deltaX;
					// halfSide and halfWidth must follow every side change because drawing, hit
					// testing and cropping read them directly.
					halfSide = (float) (bianLength * Math.sin(radian30));
					halfWidth = (float) (bianLength * Math.cos(radian30));

				}

			} else {
				isBig = true;
				deltaX = Math.max(deltaX, 1 - srcBianLength);
				tempX = (int) (starX + deltaX * Math.cos(radian30));
				tempY = (int) (starY - deltaX * Math.sin(radian30));
				bianLength = srcBianLength + deltaX;
				halfSide = (float) (bianLength * Math.sin(radian30));
				halfWidth = (float) (bianLength * Math.cos(radian30));
			}
			/**
			 * 控制边界
			 */
			if (!isBig) {
				if (tempX - deltaW - halfWidth < 0) {// 左边界
					tempX = (int) (deltaW + halfWidth);
				}
				if (tempX + halfWidth + deltaW > imgContentW) {// 右边界
					tempX = (int) (imgContentW - halfWidth - deltaW);
				}
				if (tempY - deltaH < 0) {// 上边界
					tempY = (int) (deltaH);
				}
				if (tempY + bianLength * 2 + deltaH > imgContentH) {// 下边界
					tempY = (int) (imgContentH - deltaH - bianLength * 2);
				}
			} else {//放大的时候的边界控制
				if (tempX - deltaW - halfWidth < 0) {// 左边界
					tempX = (int) (deltaW + halfWidth);
				}
				// While resizing, shifting the hexagon left would move the fixed upper-left
				// vertex, so the size shrinks instead: the width runs from that vertex to
				// imgContentW - deltaW, e.g. imgContentW 1000, deltaW 0 and vertex x 327 give
				// halfWidth 336.5, halfSide about 194.3 and bianLength 388.
				if (tempX + halfWidth + deltaW > imgContentW) {// 右边界
					/**
					 * 根据原点坐标算出左侧顶点坐标，再按不超过右边界的最大半宽重新计算六边形
					 */
					int downSrcX = (int) (starX - srcBianLength
							* Math.cos(radian30));
					int downSrcY = (int) (starY + srcBianLength
							* Math.sin(radian30));
					/**
					 * 允许的最大半宽
					 */
					halfWidth = (imgContentW - deltaW - downSrcX) / 2;
					halfSide = (float) (halfWidth * Math.tan(radian30));//由半宽求出对应的竖直距离
					tempX = (int) (downSrcX + halfWidth);
                    // Placing the top vertex halfSide above the fixed vertex keeps that vertex
                    // where it was.
                    tempY=(int) (downSrcY-halfSide);
                    // The side is twice halfSide because sin 30 is one half.
                    bianLength=(int) (halfSide*2);
				}
				if (tempY - deltaH < 0) {// 上边界
					tempY = (int) (deltaH);
				}
				if (tempY + bianLength * 2 + deltaH > imgContentH) {// 下边界
					tempY = (int) (imgContentH - deltaH - bianLength * 2);
				}
			}

			// Redraws from tempX/tempY on the next frame.
			invalidate();
			break;

		}
		// Returning true for every action, ACTION_DOWN included, is what makes Android deliver the
		// later MOVE and UP events of the gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Log.i("MainActivity", "onDraw\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ");
		// The first frame draws at the start coordinates; later frames draw the live coordinates
		// kept current by the touch handler.
		if (isFirst) {
			drawSixShape(canvas, starX, starY);
			isFirst = false;
		} else {
			drawSixShape(canvas, tempX, tempY);
		}
	}

	/**
	 * The two int parameters are the top vertex, not the center; the path walks clockwise through
	 * the six vertices using the shared halfWidth, halfSide and bianLength.
	 */
	void drawSixShape(Canvas canvas, int centerX, int centerY) {
		Paint mPaint = new Paint();

		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(3);
		mPaint.setStyle(Paint.Style.STROKE);

		Path mPath = new Path();
		mPath.moveTo(centerX, centerY);
		mPath.lineTo(centerX + halfWidth, centerY + halfSide);
		mPath.lineTo(centerX + halfWidth, centerY + halfSide + bianLength);
		mPath.lineTo(centerX, centerY + bianLength * 2);
		mPath.lineTo(centerX - halfWidth, centerY + halfSide + bianLength);
		mPath.lineTo(centerX - halfWidth, centerY + halfSide);
		mPath.lineTo(centerX, centerY);
		mPath.close();

		canvas.drawPath(mPath, mPaint);
	}

	/**
	 * 获取六边形模板位图，用于裁剪图片
	 * 
	 * @param centerX
	 * @param centerY
	 * @return
	 */
	Bitmap getSixShapeBitmap(int centerX, int centerY) {

		// The mask is exactly the hexagon's bounding box, truncated to whole pixels, so passing
		// (halfWidth, 0) puts the top vertex at its top centre.
		int mWidth = (int) (2 * halfWidth);
		int mHeight = 2 * bianLength;

		Bitmap mBitmap = Bitmap.createBitmap(mWidth, mHeight, Config.ARGB_8888);
		// Zero alpha makes every pixel transparent; the copy is needed because a bitmap built from
		// a pixel array is immutable and a Canvas can only draw into a mutable one.
		mBitmap = getTransparentBitmap(mBitmap, 0).copy(Config.ARGB_8888, true);
		Canvas canvas = new Canvas(mBitmap);

		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setStrokeWidth(3);
		// Opaque black marks the inside pixels; getHexagonBitmap only checks whether a mask
		// pixel's alpha is nonzero.
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		Path mPath = new Path();
		mPath.moveTo(centerX, centerY);
		mPath.lineTo(centerX + halfWidth, centerY + halfSide);
		mPath.lineTo(centerX + halfWidth, centerY + halfSide + bianLength);
		mPath.lineTo(centerX, centerY + bianLength * 2);
		mPath.lineTo(centerX - halfWidth, centerY + halfSide + bianLength);
		mPath.lineTo(centerX - halfWidth, centerY + halfSide);
		mPath.lineTo(centerX, centerY);
		mPath.close();

		canvas.drawPath(mPath, mPaint);

		return mBitmap;
	}

	/**
	 * 
	 * 
	 * @param sourceImg 原始图片
	 * @param number 透明度 0为透明，100为不透明
	 */
	public static Bitmap getTransparentBitmap(Bitmap sourceImg, int number) {
		// 获取原始图片的宽高
		int srcWidth = sourceImg.getWidth();
		int srcHeight = sourceImg.getHeight();
		// 获得图片的像素数组
		int[] argb = new int[srcWidth * srcHeight];
		// Reads all pixels row by row with a stride equal to the width, so index y * srcWidth + x
		// holds pixel (x, y).
		sourceImg.getPixels(argb, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		// 按透明度比例算出新的alpha值
		number = number * 255 / 100;
		// 对每个像素进行透明度修改
		for (int i = 0; i < argb.length; i++) {
			// Keeps the RGB bits and replaces the alpha byte; number 50 becomes 127, giving alpha
			// 0x7F, and 0 gives fully transparent pixels.
			argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);
		}
		// 设置新图片的argb像素值
		sourceImg = Bitmap.createBitmap(argb, srcWidth, srcHeight,
				Config.ARGB_8888);
		// The result is a new bitmap; the passed-in one is not modified.
		return sourceImg;
	}

	public Bitmap getBitmap() {
		Log.i("MainActivity", "scaleSize: "+scaleSize);
		Log.i("MainActivity", "starY: "+starY);
		Log.i("MainActivity", "deltaH: "+deltaH);
		Log.i("MainActivity", "starY-deltaH: "+(starY-deltaH));
		Log.i("MainActivity", "\ufffd\ufffd\ufffd\ufffd\ufffd\u0138\u07f6\ufffd: "+(bianLength * 2));
		Log.i("MainActivity", "y"+(int) ((starY - deltaH) * scaleSize));
		Log.i("MainActivity", "\ufffd\u07f6\ufffd"+(int) ((bianLength * 2) * scaleSize));
		Log.i("MainActivity", "bitmap\ufffd\u0138\u07f6\u0223\ufffd "+(bitmap.getHeight()));
		// Maps the bounding box from view coordinates to source pixels by subtracting the display
		// offset and multiplying by scaleSize; with starX 500, halfWidth 173.2, deltaW 20 and
		// scaleSize 2, x is 613. Negative results are clamped to 0.
		int x = (int) ((starX - halfWidth - deltaW) * scaleSize);
		if (x < 0) {
			x = 0;
		}
		int y = (int) ((starY - deltaH) * scaleSize);
		if (y < 0) {
			y = 0;
		}
		// Cuts the bounding box out of the source at source resolution, its width and height being
		// the display size times scaleSize.
		Bitmap bitmapRec = Bitmap.createBitmap(bitmap, x, y,
				(int) (2 * halfWidth * scaleSize),
				(int) (2 * bianLength * scaleSize), null, true);
		Bitmap sixBitmap = getSixShapeBitmap((int) (halfWidth), 0);//模板的顶点位于 (halfWidth, 0)
		// Scales the cut back to display size, adding one pixel to each dimension so truncation
		// does not leave it smaller than the mask; getHexagonBitmap trims any excess.
		bitmapRec = Bitmap.createScaledBitmap(bitmapRec,
				(int) (bitmapRec.getWidth() / scaleSize) + 1,
				(int) (bitmapRec.getHeight() / scaleSize) + 1, true);//缩放回显示尺寸
		return getHexagonBitmap(bitmapRec, sixBitmap);
	}

	/**
	 * 用模板图片生成相应的六边形图片
	 * 
	 * @参数 src 原图
	 * @参数 mask 模板图片
	 * @return 取得交集的图片
	 */
	public static Bitmap getHexagonBitmap(Bitmap src, Bitmap mask) {
		// Returns null if either bitmap is null.
		Bitmap finalBitmap = null;
		if (src == null || mask == null) {
			return null;
		}
		int srcw = src.getWidth();
		int srch = src.getHeight();
		int maskw = mask.getWidth();
		int maskh = mask.getHeight();

		// The output uses the smaller width and height of the two inputs.
		srcw = srcw > maskw ? maskw : srcw;
		srch = srch > maskh ? maskh : srch;

		// 创建并存储src图片的像素值
		int[] left = new int[srcw * srch];
		// 创建并存储mask图片的像素值
		int[] right = new int[maskw * maskh];

		// The source is read with the trimmed width as its stride and the mask with its full
		// width.
		src.getPixels(left, 0, srcw, 0, 0, srcw, srch);
		mask.getPixels(right, 0, maskw, 0, 0, maskw, maskh);

		// The same index is used in both arrays; where mask alpha is nonzero the source pixel is
		// copied in, elsewhere the transparent mask pixel stays. The arithmetic shift turns alpha
		// 0xFF into -1, which still counts as nonzero.
		for (int i = 0; i < srcw * srch; i++) {
			int a = right[i] >> 24;
			if (a != 0) {
				right[i] = left[i];
			}
		}
		// Builds the result from the mask array at the trimmed size.
		finalBitmap = Bitmap.createBitmap(right, srcw, srch, Config.ARGB_8888);

		return finalBitmap;
	}

}
