// Stands in for the bradaria host: runs the step with its key=value arguments as the configuration.
package com.dtolabs.bradaria.plugins.step;

import java.util.HashMap;
import java.util.Map;

import org.bradaria.plugin.filetransfer.FileTransferStepPlugin;

public class StepRunner {
    public static void main(String[] args) {
        Map<String, Object> configuration = new HashMap<>();
        for (String arg : args) {
            String[] pair = arg.split("=", 2);
            configuration.put(pair[0], pair[1]);
        }
        int loglevel = Integer.parseInt((String) configuration.getOrDefault("loglevel", "2"));
        new FileTransferStepPlugin().executeStep(() -> () -> loglevel, configuration);
    }
}
