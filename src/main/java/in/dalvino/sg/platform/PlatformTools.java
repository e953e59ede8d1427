/*
 * Keeps a local image cache in external storage, with one file per URL named by the URL's
 * uppercase MD5 hex. getLocalImage hashes the URL and reads that file. When the file is absent,
 * getImageFromNet downloads the bytes, hands them to the callback, then writes them through
 * writeFileToExternalStorage so a later request is served from disk. The public entry points
 * return at once and do their work on new threads, so callbacks arrive off the calling thread.
 * Constant.platformUtils is dereferenced in every entry point and must be set before any call.
 */
package in.dalvino.sg.platform;

import in.dalvino.sg.config.Constant;
import in.dalvino.sg.platform.imp.IPlatformUtils;
import in.dalvino.sg.utils.LogFast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 
 * 文件系统 存取
 * 
 */
public class PlatformTools {
	/**
	 * Appended directly to the platform's storage path with no separator, so that path needs a
	 * trailing separator for this folder to sit inside it.
	 */
	private static final String appSaveDirName = "sg";

	/**
	 * The write runs on its own thread. Only the first readed bytes of data are written. An
	 * existing file is left untouched, so a cached entry is never replaced.
	 */
	public static void writeFileToExternalStorage(final String fileName, final byte[] data, final int readed) {
		if (!Constant.platformUtils.isSDcardExist()) {
			LogFast.info("上传头像时，保存头像到本地。外部存储设置不可用，不保存");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileOutputStream fout = null;
				try {
					File dir = new File(Constant.platformUtils.getExternalStorageDirectory() + appSaveDirName);
					File outFile = new File(dir + File.separator + fileName);
					if (!dir.exists()) {
						LogFast.info("平台工具实现类-保存文件", "创建文件夹  " + dir);
						dir.mkdirs();
					}
					if (!outFile.exists()) {
						LogFast.info("平台工具实现类-保存文件", "创建文件  " + fileName);
						// 先写入临时文件，写完再改名，读取方不会读到写了一半的文件
						File tmpFile = new File(outFile + ".tmp");
						fout = new FileOutputStream(tmpFile);
						fout.write(data, 0, readed);
						fout.close();
						tmpFile.renameTo(outFile);
					}

				} catch (Exception e) {
					LogFast.info("平台工具实现类-保存文件", "写入 外部存储设置失败");
					e.printStackTrace();
					if (fout != null) {
						try {
							fout.close();
						} catch (IOException e1) {
						}
					}
				}
			}
		}).start();
	}

	public static void getLocalImage(final String avatarUrl, final IPlatformUtils.IByteDataCallBack byteDataCallBack) {
		// Without storage the callback is never called, neither with data nor with null.
		if (!Constant.platformUtils.isSDcardExist() ) {
			LogFast.info("读取图片，外部存储设置不可用");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				 
				String fileName = PlatformTools.md5(avatarUrl);
				File dir = new File(Constant.platformUtils.getExternalStorageDirectory() + appSaveDirName);
				File saveFile = new File(dir + File.separator + fileName);
				if (saveFile.exists()) {
					LogFast.info("平台工具实现类", "读取本地图片:"+saveFile.getAbsolutePath());
					FileInputStream in = null;
					try {
						in = new FileInputStream(saveFile);
						byte[]  content =  readInputStream(in);
						byteDataCallBack.readyBtype(content,content.length);
					} catch (Exception e) {
						// A failed read reports null with length 0, the same signal a failed
						// download gives.
						byteDataCallBack.readyBtype(null,0);
						e.printStackTrace();
					} finally{
						if(in != null){
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					getImageFromNet(avatarUrl, byteDataCallBack);
				}
			}
		}).start();
	}

	public static String md5(String string) {
		// Starts as the input, so if the MD5 digest is unavailable the raw string becomes the file
		// name.
		String md5 = string;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII URLs hash according to that
			// charset.
			md.update(string.getBytes());
			md5 = byteToHexString(md.digest());
		} catch (Exception ignored) {}
		return md5;
	}

	/**
	 * 将字节数组转换为16进制字符串
	 */
	public static String byteToHexString(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF drops sign extension: byte -1 gives "ff" instead of "ffffffff",
			// and byte 10 gives "a", which is padded below to "0A".
			String hex = Integer.toHexString(bytes[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			buffer.append(hex.toUpperCase());
		}
		return buffer.toString();
	}

	private static void getImageFromNet(final String avatarUrl, final IPlatformUtils.IByteDataCallBack avatarRev) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogFast.info("平台工具实现类", "从网络读取图片  "+avatarUrl);
				byte[] arrayData = download(avatarUrl);
				if (arrayData != null && arrayData.length > 0) {
					// The callback gets the bytes before the cache write is started.
					avatarRev.readyBtype(arrayData, arrayData.length);
					PlatformTools.writeFileToExternalStorage(PlatformTools.md5(avatarUrl), arrayData, arrayData.length);
				} else {
					avatarRev.readyBtype(null, 0);
				}
			}
		}).start();
	}

	private static byte[] download(String urlString) {
		InputStream is = null;
		byte[] data = null;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(urlString).openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(false);
			connection.setUseCaches(true);
			connection.connect();
			is = connection.getInputStream();
			data = readInputStream(is);
			return data;
		} catch (Exception e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}
	/**
	 * Closes the given stream itself. If a read fails, null is returned, not the bytes read so far.
	 */
	private static  byte[] readInputStream(InputStream inputStream) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		byte[] data = null;
		try {
			while ((len = inputStream.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			baos.flush();
			data = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		try {
			inputStream.close();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
		
	}
}
