package app.ads.core;

import java.util.List;

/** A drawable part of a shape layer: named, and told which contents come before and after it. */
public interface Content {
  String getName();

  void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
