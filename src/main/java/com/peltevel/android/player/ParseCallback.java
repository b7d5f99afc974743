package com.peltevel.android.player;

import com.peltevel.android.net.UrlListener;

/**
 * Receives a fetched VAST document and hands it to the parser
 */
class ParseCallback
implements UrlListener
{
/**
 * The parser that receives the fetched document.
 */
final VastParser parser;

ParseCallback(VastParser parser)
{
  this.parser = parser;
}

@Override
public void onSuccess(String result, String contentType)
{
  // Fetched documents are always parsed without a forced type.
  this.parser.parse(result, "");
}

@Override
public void onFailure(String error)
{
  // A wrapper that cannot be fetched fails the ad like a document that cannot be parsed.
  if (this.parser.getListener() != null) {
    this.parser.getListener().onParseFailed();
  }
}
}
