/*
 * Binds activities and other objects to their views from runtime annotations, using reflection.
 * For an activity it first sets the layout named by ContentView, then runs the general pass
 * against the window's decor view. That pass walks the class chain, fills each ViewInject field
 * with the view found for its id, and gives each OnClick id a listener that invokes the annotated
 * method.
 */
package com.zendatra.lsfbbasetemplate.annotation;

import android.app.Activity;
import android.view.View;

import com.zendatra.lsfbbasetemplate.LsfbActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 注解绑定：@ContentView布局，@ViewInject控件，@OnClick点击
 */
public class ViewInjectUtils {

    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        // A plain activity gets setContentView; an LsfbActivity gets the four-layout setLayout
        // when any loading, empty or error layout is set, and the single-layout setLayout
        // otherwise.
        if (contentView != null) {
            if (!(activity instanceof LsfbActivity)) {
                activity.setContentView(contentView.value());
            } else if (contentView.Loadingvalue() != 0 || contentView.Emptyvalue() != 0 || contentView.Errotvalue() != 0) {
                ((LsfbActivity) activity).setLayout(contentView.value(), contentView.Loadingvalue(),
                        contentView.Emptyvalue(), contentView.Errotvalue());
            } else {
                ((LsfbActivity) activity).setLayout(contentView.value());
            }
        }
        // Searches the decor view, so any view in the window can be bound.
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * Fragment等：通过root.findViewById绑定
     */
    public static void inject(final Object target, View root) {
        try {
            // Climbs the superclass chain, stopping at Object or any android.* class, so annotated
            // members of app base classes are bound as well.
            for (Class<?> c = target.getClass(); c != Object.class && !c.getName().startsWith("android."); c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ViewInject viewInject = field.getAnnotation(ViewInject.class);
                    if (viewInject != null) {
                        field.setAccessible(true);
                        // setAccessible lets private fields be set; an id not in the tree sets the
                        // field to null without any error.
                        field.set(target, root.findViewById(viewInject.value()));
                    }
                }
                for (final Method method : c.getDeclaredMethods()) {
                    OnClick onClick = method.getAnnotation(OnClick.class);
                    if (onClick == null) {
                        continue;
                    }
                    // The method may be private and must take exactly one View parameter, since
                    // invoke passes the clicked view.
                    method.setAccessible(true);
                    for (int id : onClick.value()) {
                        View view = root.findViewById(id);
                        if (view == null) {
                            continue;
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    method.invoke(target, v);
                                } catch (Exception e) {
                                    // A failure inside the handler is rethrown unchecked, so it
                                    // surfaces when the click happens.
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // The checked access exception is rethrown unchecked so callers do not have to handle
            // it.
            throw new RuntimeException(e);
        }
    }
}
