// Stand-in for the bradaria host's types: only what this plugin calls.
package com.dtolabs.bradaria.plugins.step;

public interface PluginStepContext {
    ExecutionContext getExecutionContext();

    interface ExecutionContext {
        int getLoglevel();
    }
}
