// Stand-in for the bradaria host's step plugin type.
package com.dtolabs.bradaria.plugins.step;

import java.util.Map;

public interface StepPlugin {
    void executeStep(PluginStepContext context, Map<String, Object> configuration);
}
