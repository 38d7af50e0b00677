/*
 * What the start commands of the SDK example share: the example game on the phone stand-in with the
 * services stand-in, and taps and typing on the screen on top, each followed by time to show it.
 */
package stubs.host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.mividor.gyyxsdk.example.ExampleGameActivity;

import org.robolectric.RuntimeEnvironment;

import stubs.server.Services;

public abstract class ExamplePlay {

    protected Phone phone;

    protected Phone game(String name) {
        Services.start();
        return Phone.start(name, new Intent(RuntimeEnvironment.getApplication(), ExampleGameActivity.class));
    }

    protected View view(String id) {
        Activity top = phone.top();
        return top.findViewById(top.getResources().getIdentifier(id, "id", top.getPackageName()));
    }

    protected void tap(String id) {
        tap(phone.top().getResources().getIdentifier(id, "id", phone.top().getPackageName()));
    }

    protected void tap(int id) {
        phone.top().findViewById(id).performClick();
        phone.run(800);
    }

    protected void type(String id, String text) {
        edit(view(id)).setText(text);
        phone.run(300);
    }

    private static EditText edit(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }
}
