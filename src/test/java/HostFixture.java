import com.installshield.wizard.WizardUI;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/** Test helpers: a user interface that keeps its messages, and files made as test input. */
public class HostFixture
{
	public static class RecordingUI extends WizardUI
	{
		public Vector messages = new Vector();

		public void displayUserMessage(String title, String message, int type)
		{
			messages.addElement(message);
		}
	}

	public static File write(File file, String text) throws IOException
	{
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	public static String read(File file) throws IOException
	{
		return new String(java.nio.file.Files.readAllBytes(file.toPath()));
	}

	public static void clearProperties(String[] names)
	{
		for (int i = 0; i < names.length; i++)
			System.getProperties().remove(names[i]);
	}

	/** Runs a test class's main in a child JVM with this class path and returns what it printed. */
	public static String runJava(Class main, String[] args) throws Exception
	{
		Vector command = new Vector();
		command.addElement(System.getProperty("java.home") + "/bin/java");
		command.addElement("-cp");
		command.addElement(System.getProperty("java.class.path"));
		command.addElement(main.getName());
		command.addAll(java.util.Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(readAll(process.getInputStream()));
		process.waitFor();
		return output;
	}

	private static byte[] readAll(java.io.InputStream in) throws IOException
	{
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		com.installshield.util.FileUtils.copy(in, out);
		return out.toByteArray();
	}
}
