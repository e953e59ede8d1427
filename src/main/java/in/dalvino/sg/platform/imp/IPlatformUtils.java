package in.dalvino.sg.platform.imp;

/**
 * 跟平台相关的一些操作 接口
 * 
 */
public interface IPlatformUtils {
	
	/**
	 * PlatformTools passes (null, 0) here to signal that no data could be had.
	 */
	public static interface IByteDataCallBack {
		public abstract void readyBtype(byte[] data, int len);
	}
	/**
	 * 判断SD卡是否存在
	 * @return true 存在
	 */
	public abstract boolean  isSDcardExist();
	/**
	 * 获取外置SD卡的根目录路径 
	 * @return 路径
	 */
	public abstract String getExternalStorageDirectory();
}
