/*
 * Offers two shell commands, font and color. Each call builds the matching chooser dialog on the
 * Swing event thread, shows it and prints the result from an action listener. getCommands supplies
 * the names that later reach doCommand as its command argument.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import com.hp.ov.ui.swing.command.Command;
import com.hp.ov.ui.swing.command.Commandable;
import com.hp.ov.ui.swing.dialog.AbstractDialog;
import com.hp.ov.ui.swing.dialog.color.ColorChooserDialog;
import com.hp.ov.ui.swing.dialog.font.FontChooserDialog;

/**
 * Example for OVCLI: "font" and "color" open the font and colour choosers and print what the user
 * chooses with OK.
 */
public class ChooserCommands implements Commandable
{
  public String getTitle() { return "choosers"; }
  public void initialize() {}
  public void close() { System.exit(0); }

  public Map getCommands()
  {
    // A LinkedHashMap keeps the commands in the order they are put, so font is listed before
    // color.
    Map commands = new LinkedHashMap();
    commands.put("font", new Command("font - choose a font", 0));
    commands.put("color", new Command("color - choose a colour", 0));
    return commands;
  }

  public void doCommand(final String command, List args)
  {
    // The dialogs are created and shown on the event thread whichever thread calls doCommand;
    // command is final so the Runnable can read it.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // Any command other than "font" reaches the colour branch.
        if (command.equals("font"))
        {
          final FontChooserDialog d = new FontChooserDialog("Font");
          d.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // Only a close with RESULT_OK prints; any other result leaves this listener silent.
              if (d.getResult() == AbstractDialog.RESULT_OK)
                System.out.println("font: " + d.getFontDescription());
            }
          });
          d.setVisible(true);
        }
        else
        {
          final ColorChooserDialog d = new ColorChooserDialog("Colour");
          d.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // There is no result check here, so every action event from the colour dialog prints
              // its current colour.
              System.out.println("color: " + d.getEditColor());
            }
          });
          d.setVisible(true);
        }
      }
    });
  }
}
