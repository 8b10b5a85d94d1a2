package net.duohuo.dhroid.net.download;

/**
 * The framework's download manager. Screens get it injected as one shared object; no download
 * is started through it, so it holds no members.
 */
public class DownLoadManager {
}
