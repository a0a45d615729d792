/*
 * Dispatches JSON calls from the game script to Java handlers registered under integer ids, then
 * posts each result back to script. A message carries an id for the reply, an fn that selects the
 * handler and a data array whose elements become the handler's arguments in order. The register
 * methods differ only in the functional interface they accept. Each stores that interface's call
 * method and its target in a shared map, and a later registration under the same index replaces
 * the earlier one.
 */
package app.sdk;

import android.annotation.SuppressLint;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridge {
    static Cocos2dxActivity activity;
    private static Map<Integer, MethodBinding> handlers = new HashMap<Integer, MethodBinding>();

    public static void setActivity(Cocos2dxActivity activity) {
        JsBridge.activity = activity;
    }

    public static void registerResultHandler(int index, JsFunction0 function) {
        registerHandler(index, function);
    }

    public static void registerOneArg(int index, JsCallback1 fn) {
        registerHandler(index, fn);
    }

    public static void registerTwoArg(int index, JsCallback2 function) {
        registerHandler(index, function);
    }

    public static void registerThreeArg(int index, JsCallback3 function) {
        registerHandler(index, function);
    }

    public static void registerFourArg(int index, JsCallback4 function) {
        registerHandler(index, function);
    }

    public static void registerFiveArg(int index, JsCallback5 function) {
        registerHandler(index, function);
    }

    public static void registerNoArg(int index,  JsCallback0 fn) {
        registerHandler(index, fn);
    }

    /**
     * Any parse or invocation failure is printed and no reply is sent, so script gets no response
     * for that id. This covers a missing key, a wrong argument count or a failed cast inside a
     * handler.
     */
    public static void handleMessage(String message) {
        try {
            JSONObject jsonObj = new JSONObject(message);
            int id = jsonObj.getInt("id");
            int fn = jsonObj.getInt("fn");
            logCallId(id);
            JSONArray jsonArray = jsonObj.getJSONArray("data");
            // Example: {"id":5,"fn":4,"data":[]} runs getLanguage2 and replies with data ["en"]
            // under id 5.
            sendResult(id, invokeHandler(fn, jsonArray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The handler's entry point is found by its method name "call".
    private static void registerHandler(int index, Object method) {
        // getMethods lists public methods, including those inherited from Object, so the loop
        // looks for the one named call that a lambda or method reference implements.
        for(Method m:method.getClass().getMethods())  {
            Log.d("ufapglsotclusb", "reshfun");
            if(m.getName()=="call"){
                Log.d("ufapglsotclusb", "22222");
                // The implementing class of a lambda need not be public, so access checks are
                // turned off to let invoke succeed.
                m.setAccessible(true);
                handlers.put(index, new MethodBinding(method, m));
                break;
            }
        }

    }

    /**
     * An unknown fn yields null rather than an error. Elements arrive as org.json values: numbers
     * as Integer, Long or Double and strings as String, and each handler casts them itself. The
     * argument count must match the call method's parameters, or invoke throws.
     */
    public static Object invokeHandler(int fn, JSONArray data) throws IllegalAccessException, InvocationTargetException, JSONException {
        if (!handlers.containsKey(fn)) {
            return null;
        }

        Object[] objects = new Object[data.length()];
        for (int i = 0; i < data.length(); i++){
            objects[i] = data.get(i);
        }
        MethodBinding binding = handlers.get(fn);
        return binding.method.invoke(binding.target, objects);
    }

    @SuppressLint("LongLogTag")
    private static void logCallId(int id) {
        Log.d("ufapglsotsclub", "33333:" + id);
    }

    /**
     * Each value goes at its own position in "data". A single handler result gives a one-element
     * array, and a void handler yields null. The id is a message's id, or a callback id from
     * JsCaller.sendCallback.
     */
    public static void sendResult(Object id, Object... data) {
        try {
            JSONArray jsonArray=new JSONArray();
            for(int i=0;i<data.length;i++){
                jsonArray.put(i,data[i]);
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("data", jsonArray);
            jsonObj.put("id", id);
            Log.d("upfpaslotsclu", "id");
            JsCaller.callJs("globGgr.globalJAVAcall", jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs a resolved call method with the object it is invoked on.
     */
    private static class MethodBinding {
        Method method;
        Object target;

        MethodBinding(Object target, Method method) {
            this.target = target;
            this.method = method;
        }
    }


    /**
     * The only interface whose call returns a value. Handlers of this kind send that value back,
     * while the void forms reply with null, which is what Method.invoke returns for void.
     */
    public interface JsFunction0 {
        Object call();
    }

    public interface JsCallback0 {
        void call();
    }

    public interface JsCallback1 {
        void call(Object p1);
    }

    public interface JsCallback2 {

        void call(Object p1, Object p2);
    }

    public interface JsCallback3 {
        void call(Object p1,Object p2,Object p3);
    }

    public interface JsCallback4 {
        void call(Object p1,Object p2,Object p3,Object p4);
    }

    public interface JsCallback5 {
        void call(Object p1,Object p2,Object p3,Object p4,Object p5);
    }

}
