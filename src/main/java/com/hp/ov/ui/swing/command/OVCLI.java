package com.hp.ov.ui.swing.command;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A simple console-based program to allow development of command line type programs
 */
public class OVCLI
{
  private String      m_prompt = null;
  private Commandable m_commandableClass = null;
  private Map         m_externalCommands = null;
  /** True when the last line read ended at the end of System.in rather than at a newline. */
  private static boolean s_endOfInput = false;
  
  public OVCLI(String prompt) {
    m_prompt = prompt;
  }

  /**
   *  Set the class to be processed in OVCLI
   * ------------------------------------------------------------------------
   * @param c  The Commandable class
   */
  public void setCommandableClass(Commandable c) {    
    m_commandableClass = c;
    m_externalCommands = c.getCommands();
  }

  public void printPrompt() { System.out.print(m_prompt + "> "); System.out.flush(); }
  public void setPrompt(String prompt) { m_prompt = prompt; }  
  public String getPrompt() { return m_prompt; }
  
  /**
   * Reads raw bytes from System.in until a newline or end of stream. Carriage returns are dropped,
   * so CRLF and LF lines read the same. Each byte becomes one char, so multi-byte characters are
   * not decoded.
   */
  public static String readLineInternal() {
      String s="";
      boolean is_done=false;
      int a;

      while(!is_done) {
          try {
              a=System.in.read();
              // read() returns -1 at end of stream. This ends the line, so at end of input every
              // call returns an empty string at once, and s_endOfInput tells it apart.
              if(a < 0 || (char)a == '\n') { s_endOfInput = a < 0; is_done=true; continue; }
              if((char)a != '\r')
                  s=s + (char)a;
              continue;
          }
          catch(IOException e) { is_done=true; }
      }
      return(s);
  }
  
  public String readLine() {
      printPrompt();
      return(readLineInternal());
  }
  

  /**
   * Retries until the trimmed line parses as an int; leading and trailing spaces are accepted.
   */
  public int readInt(String what) {
      int i;
      String s;
      
      while(true) {
      	  try {
              s=readLine().trim();
              i=Integer.valueOf(s).intValue();
              return(i);
      	  } catch (NumberFormatException e) {
      		  System.out.println("Not an integer. Please try again!");
      	  }
      }
  }
  
  /**
   * Retries until the trimmed line parses as a double. Double.parseDouble also accepts forms such
   * as "1e3" and "NaN".
   */
  public double readDouble(String what) {
      double i;
      String s;
      
      while(true) {
      	  try {
              s=readLine().trim();
              i=(Double.parseDouble(s));
              return(i);
      	  } catch (NumberFormatException e) {
      		  System.out.println("Not a floating point number. Please try again!");
      	  }
      }
  }

  /**
   * initialize runs once before the first prompt and close once after quit, exit or the end of
   * input. Input is split into tokens on whitespace.
   */
  public void processRequests() {
    boolean done = false;
    
    m_commandableClass.initialize();
    
    while(!done) {
      String s = readLine();
      // The end of input ends the loop as quit does, once its last line has run.
      done = s_endOfInput;

      StringTokenizer parsedInput = new StringTokenizer(s);

      // A blank or all-whitespace line simply prompts again.
      if(!parsedInput.hasMoreTokens())
        continue;

      String command = parsedInput.nextToken();

      // quit, exit and help are tested before the command map, so a Commandable cannot replace
      // them.
      if(command.equals("quit") || command.equals("exit")) {
        done = true;
        continue;
      }

      if(command.equals("help")) {
        showHelp();
        continue;
      }
      
      // Command names must match a map key exactly, including case.
      if(m_externalCommands.containsKey(command)) {        
        Vector args = new Vector();
        
        while(parsedInput.hasMoreTokens())
          args.add(parsedInput.nextToken());
        processExternalCommand(command, args);
        continue;
      }
      
      System.out.println("Invalid Command");
    }
    
    m_commandableClass.close();
  }
  
  private void processExternalCommand(String command, List args) {
    Command cmd = (Command) m_externalCommands.get(command);
    
    // The count must match exactly. For example, a Command built with 2 rejects both "cmd a" and
    // "cmd a b c" and prints its usage.
    if(cmd.getNumberOfArgs() != args.size()) {
      System.out.println("Wrong number of arguments provides");
      System.out.println("Usage: " + cmd.getUsage());
      return;
    }
    
    m_commandableClass.doCommand(command, args);
  }
  
  private void showHelp() {
    System.out.println("Commands:");
    System.out.println(" help - Shows this output");
    System.out.println(" exit - Stops execution");
    System.out.println(" quit - Stops execution");
    
    // Usage lines appear in the map's iteration order.
    Collection c = m_externalCommands.values();
    
    Iterator it = c.iterator();
    
    while(it.hasNext()) {
      Command cmd = (Command) it.next();
      System.out.println(" " + cmd.getUsage());
    }
  }  
  
  public static void main(String[] args) {
    String commandableClassName = "";
    Commandable c = null;
    
    // With no arguments, prints the accepted option and exits with status 0.
    if(args.length == 0) {
      System.out.println("Valid command line parameters:");
      System.out.println("    -commandableClass <ClassName>");
      System.exit(0);
    }
    
    for(int i=0; i<args.length; i++) {
      String option = args[i++];

      if(option.equals("-commandableClass")) {
        commandableClassName = args[i++];
      }
    }
    
    try {
      // The named class needs a public no-argument constructor, since it is created through
      // newInstance.
      c = (Commandable) Class.forName(commandableClassName).newInstance();    
    }
    catch(Exception e) {
      System.out.println("OVCLI::main Error creating Commandable instance for class named " + commandableClassName);
      System.out.println("exception: " + e);
      e.printStackTrace();
      return;
    }
    
    OVCLI ovcli =new OVCLI(c.getTitle());
    ovcli.setCommandableClass(c);
    ovcli.processRequests();
  }
};
