package app.ads.core;

/** The volume-fix screen as its presenter sees it. */
public interface VolumeFixView extends ActivityContextProvider {
}
