/*
 * Hosts the game as a MIDlet: startApp creates the commands, a GameCanvas bound to the display and
 * a help form, then shows the canvas. commandAction, registered on both screens, switches between
 * them, asking the canvas to refresh on the way back and setting its quitRequested flag before
 * shutting down. Every field is static and rebuilt on each startApp call.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class FutureForceGen extends MIDlet implements CommandListener{

    private static Command quitCommand;
    private static Command helpCommand;
    private static Command backCommand;
    private static Form helpForm;
    private static GameCanvas canvas;
    private static Display display;

    public void startApp(){
        quitCommand = new Command("Quit", Command.EXIT, 1);
        helpCommand = new Command("Help", Command.HELP, 2);
        backCommand = new Command("Back", Command.SCREEN, 1);
        display = Display.getDisplay(this);
        canvas = new GameCanvas(display);
        canvas.addCommand(quitCommand);
        canvas.addCommand(helpCommand);
        canvas.setCommandListener(this);
        helpForm = new Form("Help");
        helpForm.append("-Future Force- \n");
        helpForm.append("-------------- \n");
        helpForm.append("You are a fighter pilot for Terran Command, fighting off the alien menace of The Fallen. \n");
        helpForm.append("4 & 6 to move back and forth. \n");
        helpForm.append("2 & 8 to move up and down. \n");
        helpForm.append("5 to fire lasers. \n");
        helpForm.append("\t Enjoy. \n");
        helpForm.append(" \n");
        helpForm.append("gamesite.example");
        helpForm.addCommand(backCommand);
        helpForm.setCommandListener(this);
        
        Display.getDisplay(this).setCurrent(canvas);
    }
    public void commandAction(Command c, Displayable d) {
        if(c.equals(quitCommand))
        {
            // The canvas flag is set first; exitApp then calls destroyApp(false), which does
            // nothing here, and notifyDestroyed to end the MIDlet.
            canvas.quitRequested = true;
            this.exitApp();
        }
        else if(c.equals(helpCommand))
        {
            Display.getDisplay(this).setCurrent(helpForm);
            // While the help form is shown, the canvas is refreshed only when its helpShown flag
            // is false; Back always refreshes it.
            if(!canvas.helpShown)
                canvas.refresh();
        }
        else if(c.equals(backCommand))
        {
            Display.getDisplay(this).setCurrent(canvas);
            canvas.refresh();
        }
    }
    private void exitApp(){
        this.destroyApp(false);
        this.notifyDestroyed();
    }
	public void pauseApp(){}
	public void destroyApp(boolean b){}

}
