/*
 * Turns the semicolon-separated "name" field of a JSON object into command objects and handles the
 * tid command. parseCommands splits the field on ';' and looks up each entry with a_2.a, skipping
 * entries that give a_2.None. For the rest it stores the action and the arguments found between
 * the first '(' and the last ')'. handleTidCommand reads the args of one parsed command and, for a
 * tid command with two non-empty values, saves the pair to TidStore.
 */
package app.bridge;

import app.sdk.SdkContext;
import app.tid.TidStore;

import android.text.TextUtils;

import com.alipay.sdk.m.v.a_2;

import java.util.ArrayList;

import org.json.JSONObject;

public final class JsCommand {
    public a_2 action;
    public String[] args;

    public static ArrayList parseCommands(JSONObject jsonObject) {
        ArrayList commands = new ArrayList();
        if (jsonObject != null) {
            // A missing or empty name yields "", so nothing is parsed and the list comes back
            // empty.
            String nameValue = jsonObject.optString("name", "");
            String[] name = null;
            if (!TextUtils.isEmpty(nameValue)) {
                name = nameValue.split(";");
            }
            for (int i = 0; name != null && i < name.length; i++) {
                a_2 predefinedCmd = a_2.a(name[i]);
                if (predefinedCmd != a_2.None) {
                    String command = name[i];
                    JsCommand wlCommand = new JsCommand();
                    wlCommand.action = predefinedCmd;
                    ArrayList argList = new ArrayList();
                    // Arguments are quoted and comma-separated inside the parentheses.
                    int indexOf = command.indexOf(40);
                    int lastIndexOf = command.lastIndexOf(41);
                    String[] split;
                    if (indexOf != -1 && lastIndexOf != -1 && lastIndexOf > indexOf) {
                        // Splits on quote, comma, quote with optional spaces, and the limit of -1
                        // keeps trailing empty parts; e.g. foo('a', 'b') gives the inner text 'a',
                        // 'b', the parts "'a" and "b'", then ["a", "b"] once the quotes are
                        // removed.
                        for (String part : command.substring(indexOf + 1, lastIndexOf).split("' *, *'", -1)) {
                            argList.add(part.trim().replaceAll("'", "").replaceAll("\"", ""));
                        }
                        split = (String[]) argList.toArray(new String[0]);
                    } else {
                        // Without a well-ordered pair of parentheses, args stays null rather than
                        // an empty array.
                        split = null;
                    }
                    wlCommand.args = split;
                    commands.add(wlCommand);
                }
            }
        }
        return commands;
    }

    public static void handleTidCommand(JsCommand jsCommand) {
        String[] args = jsCommand.args;
        // Expects exactly three args with "tid" first; e.g. ('tid', 'k', 'v') saves "v" under "k".
        if (args != null && args.length == 3 && TextUtils.equals("tid", args[0])) {
            String value;
            TidStore tidStore = TidStore.getInstance(SdkContext.getInstance().context);
            // If either value is empty, nothing is saved and no error is raised.
            if (!TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2])) {
                value = args[2];
                tidStore.save(args[1], value);
            }
        }
    }
}
