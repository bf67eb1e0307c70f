/*
 * Starts the MIDlet in MicroEmulator's headless host, polls its display for the current screen,
 * and fires soft-key commands by label. start returns the GameCanvas once it is shown, and quit
 * leaves help first and then picks Quit.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs FutureForceGen in MicroEmulator's headless host, as a phone runs it, on a thread of its own
 * that ends once startApp returns.
 */
class Emulator {

    static Thread host;

    static GameCanvas start() throws InterruptedException {
        host = new Thread(() -> Headless.main(new String[] {"--appclassloader", "system", "FutureForceGen"}));
        host.start();
        // Polls for up to 5 s (500 x 10 ms); if the canvas never shows, null is returned.
        for (int i = 0; i < 500 && !(current() instanceof GameCanvas); i++)
            Thread.sleep(10);
        return (GameCanvas) current();
    }

    static DisplayAccess display() {
        // Null once no MIDlet is current, as after Quit.
        return MIDletBridge.getCurrentMIDlet() == null ? null : MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        DisplayAccess display = display();
        return display == null ? null : display.getCurrent();
    }

    /** Chooses the command of the current screen that bears this label, as its soft key does. */
    static void command(String label) {
        Displayable screen = current();
        // Every command bearing the label is fired, in the order the UI lists them.
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label))
                display().commandAction(command, screen);
        }
    }

    static void quit() throws InterruptedException {
        // Waits up to 5 s for startApp to return before leaving.
        host.join(5000);
        if (current() instanceof Form)
            command("Back");
        for (int i = 0; i < 500 && current() instanceof Form; i++)
            Thread.sleep(10);
        if (current() instanceof GameCanvas)
            command("Quit");
    }
}
