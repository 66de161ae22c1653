/*
 * Calls the compression module's zip, unzip, unixcmd and chmod from JavaScript against files in a
 * temporary folder, then checks the files and the answers. setUp writes a.txt ("alpha") and b.txt
 * ("beta") into the folder. Each script gets absolute paths spliced in as single-quoted JavaScript
 * literals, and most calls are expected to answer "success".
 */
package ti.compression;

import static com.telmevia.zenvarel.Scripts.attempt;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import com.telmevia.zenvarel.Scripts;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompressionModuleTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The temporary folder's absolute path, spliced into every script's string literals.
	 */
	private String dir;

	@Before
	public void setUp() throws Exception
	{
		dir = tmp.getRoot().getPath();
		Files.writeString(tmp.getRoot().toPath().resolve("a.txt"), "alpha");
		Files.writeString(tmp.getRoot().toPath().resolve("b.txt"), "beta");
	}

	private static Object js(String source)
	{
		return Scripts.run(CompressionModulePrototype.class, "var c = new CompressionModule(); " + source);
	}

	private String read(String path) throws Exception
	{
		return Files.readString(new File(dir, path).toPath());
	}

	@Test
	public void zipThenUnzipKeepsContents() throws Exception
	{
		assertEquals("success", js("c.zip('" + dir + "/x.zip', ['" + dir + "/a.txt', '" + dir + "/b.txt'])"));
		// unzip takes the destination first, then the archive, then the overwrite flag. The files
		// land as out/a.txt and out/b.txt, so each entry is expected to be stored under its bare
		// file name.
		assertEquals("success", js("c.unzip('" + dir + "/out', '" + dir + "/x.zip', false)"));
		assertEquals("alpha", read("out/a.txt"));
		assertEquals("beta", read("out/b.txt"));
	}

	@Test
	public void unzipReplacesExistingFilesOnlyWithOverwrite() throws Exception
	{
		js("c.zip('" + dir + "/x.zip', ['" + dir + "/a.txt'])");
		Files.writeString(tmp.getRoot().toPath().resolve("a.txt"), "changed");
		// With overwrite false, the changed a.txt must survive. The second unzip, with true, must
		// bring back "alpha".
		js("c.unzip('" + dir + "', '" + dir + "/x.zip', false)");
		assertEquals("changed", read("a.txt"));
		js("c.unzip('" + dir + "', '" + dir + "/x.zip', true)");
		assertEquals("alpha", read("a.txt"));
	}

	@Test
	public void zipOfAMissingFileAnswersAnError()
	{
		Object result = js("c.zip('" + dir + "/x.zip', ['" + dir + "/none.txt'])");
		assertNotEquals("success", result);
		// The failure answer is expected to name the missing file.
		assertTrue(result.toString().contains("none.txt"));
	}

	@Test
	public void unixcmdAnswersTheOutput()
	{
		// The answer is the command's raw output, trailing newline included.
		assertEquals("hello\n", js("c.unixcmd('echo hello')"));
		assertEquals("error", js(attempt("c.unixcmd()")));
	}

	@Test
	public void chmodSetsTheMode() throws Exception
	{
		// '600' gives the owner read and write and nobody else anything. Reading the permissions
		// back needs a POSIX file system.
		assertEquals("success", js("c.chmod('600', '" + dir + "/a.txt')"));
		assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(new File(dir, "a.txt").toPath())));
	}
}
