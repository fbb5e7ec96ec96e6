// Stand-in for PRDownloader's com.downloader.Progress (the library is not served by Maven Central).
package com.downloader;

/** A chunk of the download was written (the app's progress listeners read nothing from it). */
public class Progress {
}
