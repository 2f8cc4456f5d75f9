/*
 * Pulls ad details out of a listener by reflection and returns them as a map. A no-argument method
 * on the listener yields a list, and the entry of a loaded class with the greatest string key
 * supplies that key plus a lookup key. Maps inside the listener's base-class fields are then
 * searched for the lookup key. The stored value is probed up to one field level deep for an object
 * from expected packages, and the result of GatherEntry.gather on that object is merged in.
 */
package app.ads.shell;

import app.reflect.FieldAccessor;
import app.reflect.ReflectionHelper;

import app.text2.StringDecoder;

import com.b.w.core.detail.GatherEntry;
import com.b.w.core.detail.IAdsDetailGather;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdDetailGatherer implements IAdsDetailGather<Object> {

    @Override
    public Map gather(Object listener) {
        Map worker = new HashMap();
        try {
            FieldAccessor accessor= FieldAccessor.wrap(listener);
            Object items = null;
            String entryKey = "";
            // getMethod finds only public methods, inherited ones included. If the method is
            // missing, the call throws and control goes straight to the catch, which returns an
            // empty map.
            Method myMethod = listener.getClass().getMethod(StringDecoder.decode("", ""));
            myMethod.setAccessible(true);
            items = myMethod.invoke(listener);
            if(items instanceof List) {
                Class entryClass = FieldAccessor.loadClass(StringDecoder.decode("", ""));
                if(entryClass != null) {
                    // Keys compare as strings, so "9" beats "10". Items of other classes are
                    // dropped; if none are left, get() throws NoSuchElementException, which the
                    // catch reports.
                    Method keyMethod = entryClass.getMethod(StringDecoder.decode("", ""));
                    // take the entry with the greatest string value
                    Object bestEntry = ((List<Object>)items).stream()
                            .filter(entryClass::isInstance)
                            .map(entryClass::cast)
                            .max(Comparator.comparing(obj -> invokeForString(keyMethod, obj)))
                            .get();

                    worker.put(StringDecoder.decode("", ""), (String) keyMethod.invoke(bestEntry));
                    // The lookup key joins the entry's integer getter, a decoded separator and a
                    // string getter. For 3 and "x", it reads "3", then the separator, then "x".
                    entryKey = ((Integer)(entryClass.getMethod(StringDecoder.decode("", "")).invoke(bestEntry))).intValue() + StringDecoder.decode("", "") + ((String)(entryClass.getMethod(StringDecoder.decode("", "")).invoke(bestEntry)));
                }
            }

            // The key stays empty only when the method returned no List or the entry class failed
            // to load, and in both cases the map is still empty here.
            if(entryKey.isEmpty()) {
                return worker;
            }

            Class base = ReflectionHelper.findBaseSubclassOf(accessor.target);
            Field[] declaredFields = base.getDeclaredFields();
            List<Object> fieldObjs = new ArrayList<>();
            for(Field f : declaredFields) {
                f.setAccessible(true);
                Object curObj = f.get(accessor.target);
                if(curObj.getClass().getName().equals(StringDecoder.decode("", ""))) fieldObjs.add(curObj);
            }
            for(Object obj : fieldObjs) {
                Class obj_base = ReflectionHelper.findBaseSubclassOf(obj);
                Field[] obj_fields = obj_base.getDeclaredFields();
                for(Field f : obj_fields) {
                    f.setAccessible(true);
                    Object f_obj = f.get(obj);
                    if((f_obj instanceof Map) && (((Map<String, Object>) f_obj).containsKey(entryKey))) {
                        Object f_obj_value = ((Map<String, Object>) f_obj).get(entryKey);

                        if(!f_obj_value.getClass().getPackage().getName().startsWith(StringDecoder.decode("", ""))) {
                            // look for a field typed from one of the expected packages, at most one level deep
                            Object found = null;
                            searchFields:
                            for (Field f_o_r : f_obj_value.getClass().getDeclaredFields()) {
                                f_o_r.setAccessible(true);
                                if(f_o_r.getType().getPackage() != null && (f_o_r.getType().getPackage().getName().startsWith(StringDecoder.decode("", "")) ||
                                        f_o_r.getType().getPackage().getName().startsWith(StringDecoder.decode("", "")) ||
                                        f_o_r.getType().getPackage().getName().startsWith(StringDecoder.decode("", "")) ||
                                        f_o_r.getType().getPackage().getName().startsWith(StringDecoder.decode("", "")))) {
                                    found = f_o_r.get(f_obj_value);
                                    break;
                                }
                                // When the field's own type is not from those packages, the fields
                                // of its current value are checked one level down. A match there
                                // leaves both loops through the label.
                                for(Field f_o_r2 : f_o_r.get(f_obj_value).getClass().getDeclaredFields()) {
                                    f_o_r2.setAccessible(true);
                                    if(f_o_r2.getType().getPackage() != null && (f_o_r2.getType().getPackage().getName().startsWith(StringDecoder.decode("", "")) ||
                                            f_o_r2.getType().getPackage().getName().startsWith(StringDecoder.decode("", "")) ||
                                            f_o_r2.getType().getPackage().getName().startsWith(StringDecoder.decode("", "")) ||
                                            f_o_r2.getType().getPackage().getName().startsWith(StringDecoder.decode("", "")))) {
                                        found = f_o_r2.get(f_o_r.get(f_obj_value));
                                        break searchFields;
                                    }
                                }
                            }

                            if(found != null) {
                                Map gathered = GatherEntry.gather(found);
                                if(gathered != null) {
                                    // One decoded key is removed before merging, so that entry
                                    // never reaches the result.
                                    if(gathered.containsKey(StringDecoder.decode("", ""))) gathered.remove(StringDecoder.decode("", ""));

                                    worker.putAll(gathered);
                                    // This break leaves only the loop over this object's fields.
                                    // Later objects in fieldObjs are still scanned, and their
                                    // putAll can overwrite earlier values.
                                    break;
                                }
                            }
                        }

                    }
                }
            }

        }
        catch(Exception e){
            // Failures are reported instead of thrown, and whatever was collected before the
            // failure is still returned.
            Bacchus.ErrorReporter.INSTANCE.report(StringDecoder.decode("", ""),e);
        }

        return worker;
    }

    /**
     * Wraps reflective failures in an unchecked exception so that the call can sit inside the
     * comparator lambda, which cannot throw checked exceptions.
     */
    public static String invokeForString(Method method, Object obj) {
        try {
            return (String) method.invoke(obj);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
