// Stand-in for the Kuaishou SDK model LogItem (its parsers name it; it has none of its own).
package com.kwad.sdk.trace.report.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class LogItem extends ResponseModel {
}
