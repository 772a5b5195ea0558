/*
 * Stand-in for the networkbench app-monitoring agent's click instrumentation, which no registry
 * serves. It records nothing: enter and exit do nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSActionInstrumentation {

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }
}
