package bellaVia;

import javax.swing.filechooser.FileFilter;

public class Safari implements Installer {

	@Override
	public boolean install() {
		//NO WINDOWS VERISON
		return false;
	}

	@Override
	public boolean isInstallable() {
		//NO WINDOWS VERSION
		return false;
	}

	public boolean needUserfile() {
		//NO WINDOWS VERSION
		return false;
	}
	@Override
	public void setDebug(Debug d){
		//UNUSED
	}
	@Override
	public boolean userfile(String pathFile) {
		//NO WINDOWS VERSION
		return false;
	}

	@Override
	public String getInfoForUser() {
		return "NO WINDOWS VERISON";
	}

	/**
	 * Always false, so checking this box in InstallerComp unchecks it again.
	 */
	@Override
	public boolean check() {
		//NO WINDOWS VERSION
		return false;
	}

	@Override
	public String getName() {
		return "Safari";
	}

	/**
	 * Nothing is ever needed, so Browse stays disabled.
	 */
	@Override
	public boolean needDir() {
		return false;
	}

	@Override
	public FileFilter needfile() {
		return null;
	}

	//not used
	@Override
	public boolean userDir(String path) {
		return false;
	}//end userDir

}
