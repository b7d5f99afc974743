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

ParseCallback(VastParser paramVastParser)
{
  this.parser = paramVastParser;
}

@Override
public void onSuccess(String paramString1, String paramString2)
{
  // Fetched documents are always parsed without a forced type.
  this.parser.parse2(paramString1, "");
}

@Override
public void onFailure(String paramString)
{
  // A wrapper that cannot be fetched fails the ad like a document that cannot be parsed.
  if (this.parser.getListener() != null) {
    this.parser.getListener().onParseFailed();
  }
}
}
