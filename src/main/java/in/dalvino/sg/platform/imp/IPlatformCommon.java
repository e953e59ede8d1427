/*
 * Operations the platform layer supplies: exiting, toasts, progress display, forced update, event
 * reporting, feedback, image picking and a more-games web view.
 */
package in.dalvino.sg.platform.imp;

public interface IPlatformCommon{
	public void exitApp(); 

	public void toast(String string); 

	public void hideProgress();

	public void showProgress(String string);
	  
	public void umengForceUpdate() ;
	  
	public void umengEvent(String category) ;
	  
	public void umengFeedBack();
	  
	public void selectImage();
	
	public void hideWebMoreGame();
	
	public void showWebMoreGame();
	
	 
}
