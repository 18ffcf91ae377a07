/*
 * Groups the message types that file picker screens exchange over the event bus: folder navigation
 * requests, file selection and focus, and cancel or close signals.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

import java.io.File;

public final class PickFileEvents {
    public static class RenderFolderEvent {
        public String path;
        public String name;

        public RenderFolderEvent(String path, String name) {
            this.path = path;
            this.name = name;
        }
    }

    /**
     * Carries no data; PickFileFragment treats it as a back step that either pops one folder or
     * asks for the picker to close.
     */
    public static class RenderParentFolderEvent {
    }

    public static class FileSelectedEvent {
        public File file;

        public FileSelectedEvent(File file) {
            this.file = file;
        }
    }

    public static class FileFocusedEvent {
        public File file;

        public FileFocusedEvent(File file) {
            this.file = file;
        }
    }

    public static class CancelEvent {
    }

    public static class CloseEvent {
    }
}
