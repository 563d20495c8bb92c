/*
 * Drives OVCLI by swapping System.in for scripted bytes and System.out for a buffer, then checks
 * what reached the Recorder and what was printed. The Recorder offers one two-argument "add"
 * command and logs initialize, close and each dispatched command with its arguments. The @After
 * method puts the real streams back, so that one test's redirection never reaches another.
 */
package com.hp.ov.ui.swing.command;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class OVCLITest
{
  /**
   * Captured when the test object is built, before any test replaces the streams.
   */
  private final InputStream m_in = System.in;
  private final PrintStream m_out = System.out;

  @After
  public void restore()
  {
    System.setIn(m_in);
    System.setOut(m_out);
  }

  static class Recorder implements Commandable
  {
    List calls = new ArrayList();

    public String getTitle() { return "rec"; }
    public void initialize() { calls.add("initialize"); }
    public void close() { calls.add("close"); }
    public Map getCommands()
    {
      Map m = new HashMap();
      // The usage text and the argument count of 2 are what the wrong-arity message and the help
      // listing are checked against.
      m.put("add", new Command("add <a> <b>", 2));
      return m;
    }
    public void doCommand(String command, List args) { calls.add(command + args); }
  }

  @Test
  public void processRequestsRunsCommandsUntilQuit()
  {
    // The input mixes \r\n and \n endings. It also has a short add, an unknown command, a blank
    // line, and an add after quit that must never run.
    ByteArrayOutputStream out = type("help\r\nadd 1 2\nadd 1\nfoo\n\nquit\nadd 3 4\n");

    Recorder r = new Recorder();
    OVCLI cli = new OVCLI(r.getTitle());
    cli.setCommandableClass(r);
    cli.processRequests();

    String text = out.toString();
    // Only the well-formed add reaches doCommand, with initialize before it and close after it.
    assertEquals("[initialize, add[1, 2], close]", r.calls.toString());
    assertTrue(text.startsWith("rec> Commands:"));
    assertTrue(text.contains(" quit - Stops execution"));
    assertTrue(text.contains(" add <a> <b>"));
    assertTrue(text.contains("Wrong number of arguments provides" + System.lineSeparator() + "Usage: add <a> <b>"));
    assertTrue(text.contains("Invalid Command"));
  }

  private ByteArrayOutputStream type(String input)
  {
    System.setIn(new ByteArrayInputStream(input.getBytes()));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Autoflush makes each prompt appear in the buffer as soon as it is printed.
    System.setOut(new PrintStream(out, true));
    return out;
  }

  @Test
  public void readIntPromptsOncePerTry()
  {
    ByteArrayOutputStream out = type("x\n 7 \n");
    assertEquals(7, new OVCLI("cfg").readInt("count"));
    // The first prompt is followed by the error for "x", then a second prompt. " 7 " is accepted
    // despite its spaces, so one prompt is printed per try.
    assertEquals("cfg> Not an integer. Please try again!" + System.lineSeparator() + "cfg> ", out.toString());
  }

  /**
   * The timeout fails the test instead of hanging if end of input is not treated like quit. The
   * last line here has no newline.
   */
  @Test(timeout = 10000)
  public void endOfInputEndsTheLoopAsQuitDoes()
  {
    type("add 1 2\nadd 3 4");
    Recorder r = new Recorder();
    OVCLI cli = new OVCLI(r.getTitle());
    cli.setCommandableClass(r);
    cli.processRequests();
    assertEquals("[initialize, add[1, 2], add[3, 4], close]", r.calls.toString());
  }

  @Test
  public void mainEndsAfterAClassThatCannotBeCreated()
  {
    ByteArrayOutputStream out = type("");
    // The class name cannot be found. main prints its error and returns instead of throwing.
    OVCLI.main(new String[] { "-commandableClass", "no.such.Commandable" });
    assertTrue(out.toString().startsWith("OVCLI::main Error creating Commandable instance for class named no.such.Commandable"));
  }
}
