/*
 * Draws a watch face with a day background, a back plate, time, date and month text, and a ring
 * with dots at the hour and minute angles, plus a separate black-and-white ambient drawing. The
 * engine loads bitmaps and paints in onCreate, then onCanvasCreated derives the centre, the ring
 * radius and a scale factor from the canvas width over a 320-unit design and resizes bitmaps, text
 * and offsets. Live frames reload the background through a day throttler, and a config change sets
 * the chosen Background, resets the throttler and redraws. The mute flag swaps the plate and the
 * date and dot paints.
 */
package com.google.creativelabs.amba;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.SurfaceHolder;

import com.google.android.gms.wearable.DataMap;
import com.google.creativelabs.common.data.consts.Background;
import com.google.creativelabs.common.data.consts.DataLayer;
import com.rentefen.mobile.corewatchface.ConnectedWatchFaceService;
import com.rentefen.mobile.corewatchface.animation.ui.UpdateThrottler;
import com.rentefen.mobile.corewatchface.utils.BitmapUtils;
import com.rentefen.mobile.corewatchface.utils.PaintUtils;

/**
 * This interactive WatchFace shows the date, the time and a circle with hour and minute dots.
 */
public class AmbaWatchFaceService extends ConnectedWatchFaceService
{
	/**
	 * Design width all the pixel sizes below were laid out for; _scale is canvas width divided by
	 * this.
	 */
	static final float _BASE_WIDTH = 320;

	@Override
	public CanvasWatchFaceService.Engine onCreateEngine()
	{
		return new AmbaWatchFaceEngine();
	}

	private class AmbaWatchFaceEngine extends ConnectedWatchFaceEngine
	{
		Paint _timeTextPaint, _dateTextPaint, _dateMuteTextPaint, _monthTextPaint;

		float _scale;

		/**
		 * Vertical offsets from the centre in design units, multiplied by _scale in
		 * onCanvasCreated.
		 */
		float _timeTextOffset = -12;
		float _dateTextOffset = 28;
		float _monthTextOffset = 46;
		float _lineStrokeWidth = 2.5f;
		float _dotRadius = 6.5f;
		float _dotInnerRadius = 4.0f;
		/**
		 * Ring radius in design units; onCanvasCreated caps it to stay above the chin and scales
		 * it only on screens without a chin.
		 */
		float _circleRadius = 135;

		UpdateThrottler _backgroundUpdateThrottler;

		int _width, _height;
		int _centerX, _centerY;

		Paint _hourDotPaint, _minuteDotPaint, _hourMuteDotPaint, _minuteMuteDotPaint, _linePaint;
		Paint _ambientBackgroundPaint, _ambientTimeTextPaint, _ambientDateTextPaint, _ambientMonthTextPaint, _ambientLinePaint, _ambientHourDotPaint, _ambientMinuteDotPaint;

		Bitmap _background, _backPlate, _backPlateMute, _ambientBackPlate;

		Background _selectedBackground = Background.AUTOMATIC;

		/**
		 * Drawable ids ordered from Sunday, so _time.weekDay (0 to 6) indexes them directly.
		 */
		private int[] _backgrounds;

		private AmbaWatchFaceEngine()
		{
			// Uses the same data path as the config activity and listener service.
			super(DataLayer.PATH_WITH_FEATURE, 1000L, 60000L);
		}

		@Override
		public void onCreate(SurfaceHolder holder)
		{
			super.onCreate(holder);

			holder.setFormat(PixelFormat.RGBA_8888);

			setWatchFaceStyle(new WatchFaceStyle.Builder(AmbaWatchFaceService.this)
					.setCardPeekMode(WatchFaceStyle.PEEK_MODE_SHORT)
					.setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
					.setShowSystemUiTime(false)
					.setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR | WatchFaceStyle.PROTECT_HOTWORD_INDICATOR)
					.setStatusBarGravity(Gravity.LEFT | Gravity.TOP)
					.build());

			Resources resources = AmbaWatchFaceService.this.getResources();
			AssetManager assets = AmbaWatchFaceService.this.getAssets();

			_backPlate = BitmapUtils.loadImage(R.drawable.backplate, resources);
			_backPlateMute = BitmapUtils.loadImage(R.drawable.backplate_mute, resources);

			Typeface light = Typeface.createFromAsset(assets, "fonts/GOTHAM-LIGHT.TTF");
			Typeface extraLight = Typeface.createFromAsset(assets, "fonts/GOTHAM-THIN.TTF");

			// Text sizes are in design units and are resized by scaleText once the canvas size is
			// known.
			_timeTextPaint = PaintUtils.createTypePaint(light, 50, resources.getColor(R.color.dark_grey));
			_dateTextPaint = PaintUtils.createTypePaint(light, 16, resources.getColor(R.color.pink));
			_dateMuteTextPaint = PaintUtils.createTypePaint(light, 16, resources.getColor(R.color.grey));
			_monthTextPaint = PaintUtils.createTypePaint(extraLight, 12, resources.getColor(R.color.grey));

			_hourDotPaint = PaintUtils.createFillPaint(resources.getColor(R.color.hourDot));
			_minuteDotPaint = PaintUtils.createFillPaint(resources.getColor(R.color.minuteDot));
			_hourMuteDotPaint = PaintUtils.createFillPaint(resources.getColor(R.color.hourMute));
			_minuteMuteDotPaint = PaintUtils.createFillPaint(resources.getColor(R.color.minuteMute));

			_linePaint = PaintUtils.createFillPaint(resources.getColor(R.color.line));
			_linePaint.setStrokeWidth(_lineStrokeWidth);

			_ambientBackPlate = BitmapUtils.loadImage(R.drawable.backplate_ambient, resources);

			_ambientBackgroundPaint = PaintUtils.createFillPaint(Color.BLACK);

			_ambientTimeTextPaint = PaintUtils.createTypePaint(light, 50, Color.WHITE);
			_ambientDateTextPaint = PaintUtils.createTypePaint(light, 16, Color.WHITE);
			_ambientMonthTextPaint = PaintUtils.createTypePaint(extraLight, 12, Color.WHITE);

			_ambientHourDotPaint = PaintUtils.createFillPaint(resources.getColor(R.color.hourAmbient));
			_ambientMinuteDotPaint = PaintUtils.createFillPaint(resources.getColor(R.color.minuteAmbient));

			_ambientLinePaint = PaintUtils.createFillPaint(resources.getColor(R.color.lineAmbient));
			_ambientLinePaint.setStrokeWidth(_lineStrokeWidth);

			_dateTextPaint.setLetterSpacing(-0.05f);
			_dateMuteTextPaint.setLetterSpacing(-0.05f);
			_ambientDateTextPaint.setLetterSpacing(-0.05f);

			// Built on the shared _time with UpdateFrequency.DAY; updateBackground reloads only
			// when its shouldUpdate returns true.
			_backgroundUpdateThrottler = new UpdateThrottler(_time, UpdateThrottler.UpdateFrequency.DAY);

			// Indexed by Time.weekDay, which starts at Sunday
			_backgrounds = new int[] {
					R.drawable.sunday,
					R.drawable.monday,
					R.drawable.tuesday,
					R.drawable.wednesday,
					R.drawable.thursday,
					R.drawable.friday,
					R.drawable.saturday
			};
		}

		@Override
		protected void drawAmbient(Canvas canvas)
		{
			canvas.drawRect(0, 0, _width, _height, _ambientBackgroundPaint);

			canvas.drawBitmap(_ambientBackPlate, 0, 0, null);

			// "%H" gives 00 to 23 and "%I" gives 01 to 12, so 15:07 draws as "15:07" or "03:07".
			String timeFormat = DateFormat.is24HourFormat(getBaseContext()) ? "%H" : "%I";
			String timeText = _time.format(timeFormat + ":%M");
			drawText(timeText, _centerX, _centerY + _timeTextOffset , canvas, _ambientTimeTextPaint);

			// Weekday name and day of month, upper-cased, such as "TUESDAY 05".
			String dateText = _time.format("%A %d").toUpperCase();
			drawText(dateText, _centerX, _centerY + _dateTextOffset, canvas, _ambientDateTextPaint);

			String monthText = _time.format("%b %Y").toUpperCase();
			drawText(monthText, _centerX, _centerY + _monthTextOffset, canvas, _ambientMonthTextPaint);

			drawTimeCircle(canvas, _ambientLinePaint, _ambientHourDotPaint, _ambientMinuteDotPaint);
		}

		@Override
		protected void drawLive(Canvas canvas)
		{

			// _background is set only inside updateBackground, so it has to run before the bitmap
			// is drawn.
			updateBackground();

			canvas.drawBitmap(_background, 0, 0, null);

			// The mute flag picks the plate here and the date and dot paints below; the time and
			// month paints stay the same.
			canvas.drawBitmap(_mute ? _backPlateMute : _backPlate, 0, 0, null);

			String timeFormat = DateFormat.is24HourFormat(getBaseContext()) ? "%H" : "%I";
			String timeText = _time.format(timeFormat + ":%M");
			drawText(timeText, _centerX, _centerY + _timeTextOffset, canvas, _timeTextPaint);

			String dateText = _time.format("%A %d").toUpperCase();
			drawText(dateText, _centerX, _centerY + _dateTextOffset, canvas, _mute ? _dateMuteTextPaint : _dateTextPaint);

			String monthText = _time.format("%b %Y").toUpperCase();
			drawText(monthText, _centerX, _centerY + _monthTextOffset, canvas, _monthTextPaint);

			drawTimeCircle(canvas, _linePaint, _mute ? _hourMuteDotPaint : _hourDotPaint, _mute ? _minuteMuteDotPaint : _minuteDotPaint);
		}

		private void drawTimeCircle(Canvas canvas, Paint linePaint, Paint hourDotPaint, Paint minuteDotPaint)
		{
			// The shared line paint is set to STROKE for the ring outline, then to FILL so it
			// draws solid discs behind each dot.
			linePaint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(_centerX, _centerY, _circleRadius, linePaint);

			linePaint.setStyle(Paint.Style.FILL);
			// 360 degrees over 12 hours gives 30 per hour; _time.hour runs 0 to 23, so 15 h gives
			// 450 degrees, the same position as 3 o'clock. Minutes use 6 degrees each, so 45 min
			// gives 270, the left side.
			drawTimeDot(canvas, linePaint, hourDotPaint, _time.hour * 30);
			drawTimeDot(canvas, linePaint, minuteDotPaint, _time.minute * 6);
		}

		private void drawTimeDot(Canvas canvas, Paint linePaint, Paint fillPaint, float rotation)
		{
			// Degrees to radians; 90 degrees becomes about 1.571.
			double radians = rotation / 180.0f * Math.PI;

			// Sine for x and minus cosine for y put 0 degrees at the top and run clockwise,
			// because canvas y grows downward; 90 degrees gives (centreX + radius, centreY).
			float x = _centerX + ((float) Math.sin(radians)) * _circleRadius;
			float y = _centerY - ((float) Math.cos(radians)) * _circleRadius;

			// An outer disc in the line paint under a smaller disc in the dot paint leaves a 2.5
			// px rim (6.5 minus 4.0); these radii are not scaled.
			canvas.drawCircle(x, y, _dotRadius, linePaint);
			canvas.drawCircle(x, y, _dotInnerRadius, fillPaint);
		}

		private void updateBackground()
		{
			if(_backgroundUpdateThrottler.shouldUpdate())
			{
				switch(_selectedBackground)
				{
					case AUTOMATIC:
						// AUTOMATIC follows the current weekday through the Sunday-first array;
						// the other cases fix one day.
						_background = BitmapUtils.loadImage(_backgrounds[_time.weekDay], getResources());
						break;
					case MONDAY:
						_background = BitmapUtils.loadImage(R.drawable.monday, getResources());
						break;
					case TUESDAY:
						_background = BitmapUtils.loadImage(R.drawable.tuesday, getResources());
						break;
					case WEDNESDAY:
						_background = BitmapUtils.loadImage(R.drawable.wednesday, getResources());
						break;
					case THURSDAY:
						_background = BitmapUtils.loadImage(R.drawable.thursday, getResources());
						break;
					case FRIDAY:
						_background = BitmapUtils.loadImage(R.drawable.friday, getResources());
						break;
					case SATURDAY:
						_background = BitmapUtils.loadImage(R.drawable.saturday, getResources());
						break;
					case SUNDAY:
						_background = BitmapUtils.loadImage(R.drawable.sunday, getResources());
						break;
				}

				// Each reload gives a bitmap at resource size, so it is resized again here, unlike
				// the plates resized once in onCanvasCreated.
				if(_scale != 1)
				{
					_background = scaleBitmap(_background, _scale, _scale);
				}
			}
		}

		@Override
		protected void onAmbientChanged()
		{
			// On low-bit ambient screens, anti-aliasing is off while ambient and on otherwise;
			// other screens keep the paint defaults.
			if(_lowBitAmbient)
			{
				boolean antiAlias = !isInAmbientMode();
				_ambientTimeTextPaint.setAntiAlias(antiAlias);
				_ambientDateTextPaint.setAntiAlias(antiAlias);
				_ambientMonthTextPaint.setAntiAlias(antiAlias);
				_ambientLinePaint.setAntiAlias(antiAlias);
				_ambientHourDotPaint.setAntiAlias(antiAlias);
				_ambientMinuteDotPaint.setAntiAlias(antiAlias);
			}
		}

		@Override
		protected void onMuteChanged() { }

		@Override
		protected void onVisible()
		{
			// Requests a redraw as soon as the face becomes visible.
			invalidate();
		}

		@Override
		protected void onInvisible() { }

		@Override
		protected void onCanvasCreated(Canvas canvas)
		{
			_width = canvas.getWidth();
			_height = canvas.getHeight();

			_centerX = (int) (0.5f * _width);
			// This centre also bounds the ring just below: on a 320 px tall canvas with a 30 px
			// chin, 160 - 30 - 6.5 gives 123.5, which replaces the 135 radius.
			_centerY = (int) (0.5f * _height);

			// Keep the circle and its dots above the chin
			if(_circleRadius > (_centerY - _chin - _dotRadius))
				_circleRadius = _centerY - _chin - _dotRadius;

			// A 400 px wide canvas gives 1.25 and a 280 px one gives 0.875; at exactly 320 nothing
			// is resized.
			_scale = _width / _BASE_WIDTH;

			if(_scale != 1)
			{
				_backPlate = scaleBitmap(_backPlate, _scale, _scale);
				_backPlateMute = scaleBitmap(_backPlateMute, _scale, _scale);

				_timeTextOffset *= _scale;
				_dateTextOffset *= _scale;
				_monthTextOffset *= _scale;

				// With a chin the radius was already capped in real pixels above, so only chinless
				// screens scale the design radius, such as 135 times 1.25 giving 168.75.
				if(_chin == 0) {
					_circleRadius *= _scale;
				}

				scaleText(_timeTextPaint, _scale);
				scaleText(_dateTextPaint, _scale);
				scaleText(_dateMuteTextPaint, _scale);
				scaleText(_monthTextPaint, _scale);

				_ambientBackPlate = scaleBitmap(_ambientBackPlate, _scale, _scale);

				scaleText(_ambientTimeTextPaint, _scale);
				scaleText(_ambientDateTextPaint, _scale);
				scaleText(_ambientMonthTextPaint, _scale);
			}
		}

		protected Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY)
		{
			// Sizes are truncated to ints, so a 320 px image at 1.125 becomes 360 px and 100 px at
			// 0.875 becomes 87 px.
			return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scaleX), (int) (bitmap.getHeight() * scaleY), true);
		}

		protected void scaleText(Paint paint, float scale)
		{
			paint.setTextSize(paint.getTextSize() * scale);
		}

		protected void drawText(String text, float x, float y, Canvas canvas, Paint paint)
		{
			float textSize = paint.getTextSize();
			// y is used as the text's vertical centre, so half the text size is added to reach the
			// baseline; 50 px text at y 148 draws at baseline 173.
			canvas.drawText(text, Math.round(x), Math.round(0.5f * textSize + y), paint);
		}

		@Override
		protected void setupDefaultsForMissingConfigFields(DataMap config)
		{
			// Same default of 0 as the config activity, so both sides read the same background
			// when the key is missing.
			if(!config.containsKey(DataLayer.KEY_BACKGROUND))
			{
				config.putInt(DataLayer.KEY_BACKGROUND, 0);
			}
		}

		@Override
		protected void updateUiForConfig(DataMap config)
		{
			int backgroundConfig = config.getInt(DataLayer.KEY_BACKGROUND);
			// The activity stores a Background ordinal, which getValue(int) turns back into the
			// enum used by updateBackground.
			_selectedBackground = Background.getValue(backgroundConfig);
			// Resetting the day throttler makes the next live frame reload the background instead
			// of waiting for the next day.
			_backgroundUpdateThrottler.reset();
			invalidate();
		}
	}
}
