package pro.alvetro.core.presentation.gui;

import pro.alvetro.components.presentation.documentation.DocumentationPane;
import pro.alvetro.core.util.ShutdownAlvetroFacade;

/**
 * Main class for the GUI Application
 *
 */
public class MainGUI
{
	/**
	 *
	 * The application method to instantiate the GUI. Starts the JavaFX
	 * application and shuts down once it has ended.
	 *
	 * @param args
	 *            the command line parameters; a project file path may be passed
	 *            to open at startup
	 */
	public static void main(String[] args)
	{

		System.setProperty("jxbrowser.license.key", "YOUR_JXBROWSER_LICENSE_KEY");
		System.setProperty("fazecast.jSerialComm.appid", "alvetro");

		// run() returns only after the JavaFX application has ended. Cleanup follows, and the
		// process exits with status 0 whether or not the non-daemon threads finished.
		AlveTro.run(args);

		DocumentationPane.dispose();

		boolean awaitNonDaemonThreads = ShutdownAlvetroFacade.getInstance().awaitNonDaemonThreads();

		if (!awaitNonDaemonThreads)
		{
			System.out.println("System.exit(0);");
			System.exit(0);
		}
		System.exit(0);
	}
}
