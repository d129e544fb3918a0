/*
 * Draws a 4-character text captcha on a 200x80 picture and keeps the code as text so it can be
 * compared with what the user types. One shared instance comes from getInstance; each getBitmap or
 * createBitmap call picks a new random code, draws each character with a random colour, skew,
 * weight and offset, then adds three random lines. Because the code lives in the single instance,
 * getCode always returns the code of the most recent picture from any caller.
 */
package com.dormelia.uiti;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Local picture captcha: {@link #getBitmap()} makes a new 4-character code and its picture;
 * {@link #getCode()} gives the code last drawn, to compare with what the user typed.
 */
public class Code {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();

    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 3;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int BASE_PADDING_LEFT = 20;
    private static final int RANGE_PADDING_LEFT = 25;
    private static final int BASE_PADDING_TOP = 50;
    private static final int RANGE_PADDING_TOP = 20;
    private static final int FONT_SIZE = 50;

    private static Code sInstance;

    /**
     * SecureRandom drives the code, colours and positions alike.
     */
    private final Random mRandom = new SecureRandom();
    /**
     * Empty until the first picture is drawn, so getCode returns "" before then.
     */
    private String mCode = "";
    private int mPaddingLeft;
    private int mPaddingTop;

    private Code() {
    }

    /**
     * Synchronized lazy creation, so two threads asking at once still get one shared instance.
     */
    public static synchronized Code getInstance() {
        if (sInstance == null) {
            sInstance = new Code();
        }
        return sInstance;
    }

    /** A new code drawn on a fresh picture. */
    public Bitmap getBitmap() {
        return createBitmap();
    }

    /** A new code drawn on a fresh picture. */
    public Bitmap createBitmap() {
        // The x position builds up character by character, so it must start from zero for each new
        // picture.
        mPaddingLeft = 0;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The code is replaced before drawing, so the previous code is lost as soon as a new
        // picture is asked for.
        mCode = createCode();
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        for (int i = 0; i < mCode.length(); i++) {
            randomTextStyle(paint);
            randomPadding();
            canvas.drawText(String.valueOf(mCode.charAt(i)), mPaddingLeft, mPaddingTop, paint);
        }
        // The lines reuse the text paint after the characters are drawn, and drawLine sets its
        // stroke and colour itself.
        for (int i = 0; i < LINE_NUMBER; i++) {
            drawLine(canvas, paint);
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /** The code of the last picture. */
    public String getCode() {
        return mCode;
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    private void drawLine(Canvas canvas, Paint paint) {
        int color = randomColor();
        int startX = mRandom.nextInt(WIDTH);
        int startY = mRandom.nextInt(HEIGHT);
        int stopX = mRandom.nextInt(WIDTH);
        int stopY = mRandom.nextInt(HEIGHT);
        paint.setStrokeWidth(2);
        paint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    private int randomColor() {
        // Each channel lies in 0..199, so text and lines always stay darker than the 0xEE (238)
        // grey background.
        int red = mRandom.nextInt(200);
        int green = mRandom.nextInt(200);
        int blue = mRandom.nextInt(200);
        return Color.rgb(red, green, blue);
    }

    private void randomTextStyle(Paint paint) {
        paint.setColor(randomColor());
        paint.setFakeBoldText(mRandom.nextBoolean());
        // Skew is one of 0.0, 0.1, ... 1.0, and its sign is chosen at random.
        float skewX = mRandom.nextInt(11) / 10f;
        paint.setTextSkewX(mRandom.nextBoolean() ? skewX : -skewX);
    }

    private void randomPadding() {
        // Each character moves right by 20 to 44 pixels, so the fourth lands between x = 80 and x
        // = 176, inside the 200-pixel width.
        mPaddingLeft += BASE_PADDING_LEFT + mRandom.nextInt(RANGE_PADDING_LEFT);
        // The baseline is chosen fresh for each character, between 50 and 69, inside the 80-pixel
        // height with a 50-pixel font.
        mPaddingTop = BASE_PADDING_TOP + mRandom.nextInt(RANGE_PADDING_TOP);
    }
}
