package ti.compression;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;

/**
 * Zips and unzips files and runs shell commands; each call answers "success" or what went wrong.
 */
@Kroll.module(name="Compression", id="ti.compression")
public class CompressionModule extends KrollModule
{
	private static final String TAG = "CompressionModule";

	/**
	 * args: archiveFile (path), fileArray (paths). Each file is stored under its file name.
	 */
	public String zip(Object[] args)
	{
		File archive = new File((String) args[0]);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
			for (Object path : (Object[]) args[1]) {
				File file = new File((String) path);
				try (InputStream in = new FileInputStream(file)) {
					out.putNextEntry(new ZipEntry(file.getName()));
					copy(in, out);
					out.closeEntry();
				}
			}
			return "success";
		} catch (IOException e) {
			Log.e(TAG, "zip failed: " + e);
			return e.toString();
		}
	}

	/**
	 * args: destinationFolder, archiveFile, overwrite. An existing file is replaced only when
	 * overwrite is true.
	 */
	public String unzip(Object[] args)
	{
		File destination = new File((String) args[0]);
		boolean overwrite = Boolean.TRUE.equals(args[2]);
		try (ZipFile archive = new ZipFile((String) args[1])) {
			for (ZipEntry entry : Collections.list(archive.entries())) {
				File target = new File(destination, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
				} else if (overwrite || !target.exists()) {
					target.getParentFile().mkdirs();
					try (InputStream in = archive.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
						copy(in, out);
					}
				}
			}
			return "success";
		} catch (IOException e) {
			Log.e(TAG, "unzip failed: " + e);
			return e.toString();
		}
	}

	/**
	 * Runs the command and answers what it printed.
	 */
	public String unixcmd(String command)
	{
		try {
			return output(Runtime.getRuntime().exec(command));
		} catch (IOException e) {
			return e.toString();
		}
	}

	/**
	 * mode is octal, as the chmod command takes it.
	 */
	public String chmod(String mode, String path)
	{
		try {
			Process process = Runtime.getRuntime().exec(new String[] { "chmod", mode, path });
			String output = output(process);
			return process.waitFor() == 0 ? "success" : output;
		} catch (IOException | InterruptedException e) {
			return e.toString();
		}
	}

	private static String output(Process process) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(process.getInputStream(), out);
		copy(process.getErrorStream(), out);
		return out.toString();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
	}
}
