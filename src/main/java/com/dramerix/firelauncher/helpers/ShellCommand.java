/*
 * Runs one command and returns its standard output as text. On any exception it prints the stack
 * trace and returns whatever was read so far, which may be empty.
 */
package com.dramerix.firelauncher.helpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class ShellCommand {
    public static String runCommand(String command) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // Runtime.exec splits the string on whitespace without a shell, so pipes and quoting
            // are not interpreted.
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream()));
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) > 0) {
                stringBuffer.append(buffer, 0, read);
            }
            reader.close();
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }
}
