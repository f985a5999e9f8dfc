// Stand-in for a browser's applet runtime (no browser runs applets any more): runs the applet class
// named on the command line in a window.
package standin;

import java.applet.Applet;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

@SuppressWarnings("removal")
public class AppletHost
{
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> host(args[0]));
	}

	// Creates the applet, puts it into a window, calls init() and start(); stop() and destroy() when
	// the window closes, which ends the program.
	public static JFrame host(String className)
	{
		Applet applet;
		try
		{
			applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("Cannot create applet " + className, e);
		}
		JFrame frame = new JFrame(className);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				applet.stop();
				applet.destroy();
			}
		});
		frame.getContentPane().add(applet);
		applet.init();
		frame.pack();
		frame.setVisible(true);
		applet.start();
		return frame;
	}
}
