/*
 * Builds a launcher file with AbstractLauncherExtra's writer from a stub, the launch script, the
 * instructions and two payloads, reads the bytes back and parses the FILEINDEX table to find each
 * payload. The first test checks the table fields and checks that payloads and file length sit on
 * 1024-byte boundaries. The second test repeats the build with stubs of many sizes and with a long
 * name and a non-ASCII name, and checks that each offset still points at its payload.
 */
package com.installshield.wizard.platform.common.launcher;

import static org.junit.Assert.*;

import com.installshield.util.jvm.Instructions;
import com.installshield.util.jvm.LauncherEntry;
import com.installshield.util.jvm.LauncherWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 16: a shell-script launcher written by the platform extra's writer and read back. */
public class ShellScriptLauncherTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void eachPayloadSitsAtItsIndexedOffsetOnABoundary() throws Exception
	{
		AbstractLauncherExtra extra = new AbstractLauncherExtra() {};
		LauncherWriter writer = extra.createLauncherWriter();
		Instructions instructions = extra.createInstructions();
		extra.configureInstructions(instructions, 0, 3);
		File stub = tmp.newFile("stub");
		FileOutputStream stubOut = new FileOutputStream(stub);
		stubOut.write("#!/bin/sh\n# launcher stub\n".getBytes());
		stubOut.close();
		// The first payload is 1500 bytes, larger than 1024, so the next payload must start past a
		// further boundary; the byte 7 keeps it from being all zeros.
		byte[][] payloads = {new byte[1500], "setup.properties\n".getBytes()};
		Arrays.fill(payloads[0], (byte)7);
		writer.setLauncherStub(stub.toURI().toURL());
		writer.setFileName(new File(tmp.getRoot(), "setup.bin").getPath());
		writer.addEntry(extra.createLaunchScript());
		writer.addEntry(instructions);
		// Index 1 and index 2 become FILEINDEX0 and FILEINDEX1, whose index field is i + 1.
		writer.addEntry(new LauncherEntry("setup.jar", 1, payloads[0]));
		writer.addEntry(new LauncherEntry("setup.properties", 2, payloads[1]));
		writer.write();

		byte[] file = Files.readAllBytes(new File(writer.getFileName()).toPath());
		// ISO-8859-1 turns each byte into one char, so arbitrary bytes decode without loss for the
		// text checks and the regex.
		String text = new String(file, "ISO-8859-1");
		assertTrue(text.startsWith("#!/bin/sh\n# launcher stub\n# refuse"));
		assertTrue(text.contains("\nFILEINDEXCOUNT=2\n#!/bin/sh\n"));
		assertTrue(text.contains("SET pbmesg Initializing MultiPlatform Application Launcher\nVERIFY   2\nIF resolvedJVMVerified \n"));
		// Group 2 is the hex index, group 4 the hex size and group 5 the hex offset into the file;
		// group 6 is the name.
		Matcher entry = Pattern.compile("FILEINDEX(\\d)=(..):(.{8}):(.{8}):(.{8}):([^:]+):00:00000000:00000000\n").matcher(text);
		for (int i = 0; i < payloads.length; i++) {
			assertTrue(entry.find());
			assertEquals(String.valueOf(i), entry.group(1));
			assertEquals(i + 1, Integer.parseInt(entry.group(2), 16));
			int size = Integer.parseInt(entry.group(4), 16);
			int offset = Integer.parseInt(entry.group(5), 16);
			assertEquals(payloads[i].length, size);
			// For example, a payload found at offset 0x800 = 2048 passes, because 2048 % 1024 is
			// 0.
			assertEquals(0, offset % 1024);
			assertArrayEquals(payloads[i], Arrays.copyOfRange(file, offset, offset + size));
		}
		// The file itself is padded to a whole number of 1024-byte blocks.
		assertEquals(0, file.length % 1024);
	}

	@Test
	public void aLongOrNonAsciiPayloadNameKeepsEveryOffsetRight() throws Exception
	{
		// A 300-character name makes the table long enough to cross a boundary.
		char[] longName = new char[300];
		Arrays.fill(longName, 'n');
		// stubs of growing size, so that the table's end falls on each side of a boundary
		for (int stubSize = 0; stubSize < 1024; stubSize += 64) {
			// Each pass builds a fresh extra and writer and overwrites the same stub and
			// setup.bin.
			AbstractLauncherExtra extra = new AbstractLauncherExtra() {};
			LauncherWriter writer = extra.createLauncherWriter();
			Instructions instructions = extra.createInstructions();
			extra.configureInstructions(instructions, 0, 3);
			File stub = new File(tmp.getRoot(), "stub");
			FileOutputStream stubOut = new FileOutputStream(stub);
			stubOut.write(new byte[stubSize]);
			stubOut.close();
			writer.setLauncherStub(stub.toURI().toURL());
			writer.setFileName(new File(tmp.getRoot(), "setup.bin").getPath());
			writer.addEntry(extra.createLaunchScript());
			writer.addEntry(instructions);
			writer.addEntry(new LauncherEntry(new String(longName), 1, "first\n".getBytes()));
			writer.addEntry(new LauncherEntry("donn\u00e9es.properties", 2, "second\n".getBytes()));
			writer.write();

			byte[] file = Files.readAllBytes(new File(writer.getFileName()).toPath());
			// Read as UTF-8, the non-ASCII name appears whole in the last table entry, and
			// FILEINDEXCOUNT follows it.
			assertTrue(new String(file, "UTF-8").contains(":donn\u00e9es.properties:00:00000000:00000000\nFILEINDEXCOUNT=2\n"));
			// The hex fields are ASCII, so an ISO-8859-1 reading finds them even with é in the
			// table.
			Matcher entry = Pattern.compile("FILEINDEX\\d=..:.{8}:(.{8}):(.{8}):").matcher(new String(file, "ISO-8859-1"));
			for (int i = 0; i < 2; i++) {
				assertTrue(entry.find());
				int offset = Integer.parseInt(entry.group(2), 16);
				// The message carries the stub size, so a failure shows which pass it came from.
				assertEquals("stub of " + stubSize, i == 0 ? "first\n" : "second\n", new String(file, offset, Integer.parseInt(entry.group(1), 16)));
			}
		}
	}
}
