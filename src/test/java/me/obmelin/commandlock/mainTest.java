/*
 * Runs the plugin end to end through the console stub: play writes config.yml, feeds scripted
 * lines to Bukkit.main on standard input and returns the printed transcript, which each test
 * compares whole. Replies print as "to name: text", chat that gets through as "<name> text", and
 * hi is mod's greeting on joining.
 */
package me.obmelin.commandlock;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.Test;

public class mainTest {

	/**
	 * The stub adds the plugin name from plugin.yml to target/plugins, so this path expects that
	 * name to be CommandLock.
	 */
	Path file = Path.of("target/plugins/CommandLock/config.yml");
	String config = "password: pw\njoinmessage: '&aHi %player%'\nsucessful: ok\nerrormessage: bad\nnotloggedin: locked\nalreadyloggedin: again\n";
	String hi = "to mod: §aHi mod\n";
	String login = "chat mod /commandl pw";

	// mod (staff) and guest join first
	String play(String... lines) throws Exception {
		Files.createDirectories(file.getParent());
		Files.writeString(file, config);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setIn(new ByteArrayInputStream(("join mod commandlock.staff\njoin guest\n" + String.join("\n", lines)).getBytes()));
		Bukkit.main(new String[] {"target/plugins"});
		return out.toString("UTF-8");
	}

	@Test
	public void enableAndReload() throws Exception {
		assertEquals(hi + "to mod: ok\nto mod: The Server has been reloaded! You will have to login again!\nto mod: locked\n", play(login, "reload", "chat mod hi"));
		// JUnit 4 makes a new instance for each test, so emptying config stays local to this one;
		// the empty file leads the plugin to save its defaults.
		config = "";
		play();
		assertTrue(Files.readString(file).matches("password: myawesomepassword\njoinmessage: .*\nsucessful: .*\nerrormessage: .*\nnotloggedin: .*\nalreadyloggedin: .*\n"));
	}

	@Test
	public void config() throws Exception {
		assertEquals(hi + "to mod: bad\n", play("chat mod /commandl myawesomepassword"));
		assertEquals(config, Files.readString(file));
	}

	@Test
	public void join() throws Exception {
		assertEquals(hi, play());
	}

	@Test
	public void lock() throws Exception {
		// Until mod logs in, chat, a click and /Tester are all refused, while guest is not held
		// back and /tester lists no one.
		assertEquals(hi + "to mod: locked\n".repeat(3) + "<guest> hi\nto guest: []\nto mod: ok\n", play("chat mod hi", "interact mod", "chat mod /Tester", "chat guest hi", "chat guest /tester", "chat mod /COMMANDL pw"));
	}

	@Test
	public void login() throws Exception {
		// Too few or too many arguments both give the usage text, and PW fails because the
		// password match is case-sensitive.
		assertEquals(hi + "to mod: Invalid usage! Please use §c/commandl <PASSWORD>\n".repeat(2) + "to mod: bad\nto mod: locked\nto mod: ok\n<mod> hi\nto mod: again\n", play("chat mod /commandl", "chat mod /commandl pw pw", "chat mod /commandl PW", "chat mod hi", login, "chat mod hi", login));
	}

	@Test
	public void quit() throws Exception {
		assertEquals(hi + "to mod: ok\n" + hi + "to mod: locked\n", play(login, "quit mod", "join mod commandlock.staff", "chat mod hi"));
	}

	@Test
	public void tester() throws Exception {
		assertEquals(hi + "to mod: ok\nto guest: [mod]\n", play(login, "chat guest /tester"));
	}

}
