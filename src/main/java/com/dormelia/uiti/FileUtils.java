/*
 * Static helpers for local files and assets: creating directories, deleting and rewriting files
 * with string content, reading bundled assets as text, JSON city lists or bitmaps, and recycling
 * an ImageView's bitmap. Errors are caught and printed, and the readers return null on failure, so
 * callers need null checks. NewFile builds on CratePath, and getAssetsString chains
 * inputSteamToString and InputStream2Bytes.
 */
package com.dormelia.uiti;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dormelia.entity.CityDeta;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

/**
 * 该类提供 文件缓存、文件读取等操作
 * 
 */
public class FileUtils {

	/**
	 * Creates every missing parent directory. An existing directory is left alone, and a failed
	 * mkdirs is not reported.
	 */
	public static void CratePath(String strPath) {
		File dir = new File(strPath);
		try {
			if (dir.isDirectory()) {
			} else {
				dir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing file is silently ignored.
	 */
	public static void DelFile(String path, String fileName) {
		File filea = new File(path, fileName);
		if (filea.exists()) {
			filea.delete();
		}
	}

	/**
	 * Replaces any existing file with the string's bytes in the platform default charset. If
	 * creating or opening the file fails, fos stays null, and the empty catch absorbs the failing
	 * close in finally.
	 */
	public static void NewFile(String path, String fileName, String jsonString) {
		CratePath(path);
		FileOutputStream fos = null;
		File filea = new File(path, fileName);
		if (filea.exists()) {
			filea.delete();
		}
		try {
			filea.createNewFile();
			fos = new FileOutputStream(filea);
			byte[] b = jsonString.getBytes();
			fos.write(b);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Writes the same way as NewFile but neither creates the directory nor deletes first.
	 * FileOutputStream truncates an existing file, so the old content is still replaced.
	 */
	public static void writeJson(File filea, String jsonString) {
		FileOutputStream fos = null;
		try {
			filea.createNewFile();
			fos = new FileOutputStream(filea);
			byte[] b = jsonString.getBytes();
			fos.write(b);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}

	}

	public static List<CityDeta> getAddress(AssetManager am, String fileName) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader reader = null;
		try {
			InputStreamReader isr = new InputStreamReader(am.open(fileName));
			sb = new StringBuffer();
			reader = new BufferedReader(isr);
			// Lines are joined without their line breaks, which the JSON parser tolerates.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			String jsonString = sb.toString();

			JSONObject jsonObject = new JSONObject(jsonString);
			// The asset must hold an object whose responsedata value is a JSON array. getString
			// returns that array as text, which fastjson maps to CityDeta objects. Any failure,
			// including a missing key, yields null.
			String infos = jsonObject.getString("responsedata");
			List<CityDeta> cityDetas = JSON.parseArray(infos, CityDeta.class);
			return cityDetas;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/*****
	 * 获取协议内容
	 */
	public static String getString(AssetManager am) {
		StringBuffer sb = new StringBuffer();
		int line ;
		BufferedReader reader = null;
		try {
			InputStreamReader isr = new InputStreamReader(am.open("agree.txt"));
			sb = new StringBuffer();
			reader = new BufferedReader(isr);
			// Reading one char at a time keeps the line breaks of agree.txt, unlike getAddress.
			// The reader uses the platform default charset.
			while ((line = reader.read()) != -1) {
				sb.append((char)line);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/***
	 * 获取图片
	 * @param sourcefileName   资源目录下文件名
	 */
	public static Bitmap loadBitmap(Context context, String sourcefileName) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		InputStream is;
		try {
			is = am.open(sourcefileName);
			// decodeStream returns null for data it cannot decode, so a null result can mean
			// either a missing asset or an unreadable image.
			image = BitmapFactory.decodeStream(is);
			is.close();
			return image;
		} catch (IOException e) {
			e.printStackTrace();
			image = null;
		}
		return image;
	}

	/** 释放ImageView的图片资源 */
	public static void releaseImageViewResouce(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
				Bitmap bmp = bmpDraw.getBitmap();
				// Recycling frees the pixel memory. After that the bitmap can no longer be drawn,
				// so the view needs a new drawable before it renders again.
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
			}
		}
	}

	public static String getAssetsString(Context mContext, String fileName) {
		try {
			InputStream is = mContext.getResources().getAssets().open(fileName);
			return inputSteamToString(is);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String inputSteamToString(InputStream instream) {
		String result = null;
		try {
			byte[] bytes = InputStream2Bytes(instream);
			// Decoding is fixed to UTF-8 here, unlike the default-charset readers above.
			result = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] InputStream2Bytes(InputStream instream) {
		byte[] bytes = null;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			// Copies in chunks of at most 1024 bytes. For example, a 2500-byte stream could arrive
			// as reads of 1024, 1024 and 452 before -1 ends the loop.
			byte[] tmp = new byte[1024]; // 每次读取的字节大小
			int length = -1;
			while ((length = instream.read(tmp)) != -1) {
				output.write(tmp, 0, length); // 参数：byte[] b, int off, int len
			}
			bytes = output.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The input stream is closed on every path, so callers cannot reuse it. On an
				// IOException, bytes stays null.
				if (instream != null)
					instream.close();
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bytes;
	}
}
