package app.parsing;

import com.google.zxing.Result;

import app.results.ParsedResult;
import app.results.ResultReader;
import app.results.TextParsedResult;

import app.results.ResultParser01;
import app.results.ResultParser02;
import app.results.ResultParser03;
import app.results.ResultParser04;
import app.results.ResultParser05;
import app.results.ResultParser06;
import app.results.ResultParser07;
import app.results.ResultParser08;
import app.results.ResultParser09;
import app.results.ResultParser10;
import app.results.ResultParser11;
import app.results.ResultParser12;
import app.results.ResultParser13;
import app.results.ResultParser14;
import app.results.ResultParser15;
import app.results.ResultParser17;
import app.results.ResultParser18;
import app.results.ResultParser19;
import app.results.ResultParser20;

abstract class ReaderRegistry
{
  /**
   * Order matters: the first reader to return non-null wins. ItfReader is tried last, after all
   * the others. The same reader instances serve every call.
   */
  private static final ResultReader[] readers = new ResultReader[]{
      new ResultParser01(),
      new ResultParser02(),
      new ResultParser03(),
      new ResultParser04(),
      new ResultParser05(),
      new ResultParser06(),
      new ResultParser07(),
      new ResultParser08(),
      new ResultParser09(),
      new ResultParser10(),
      new ResultParser11(),
      new ResultParser12(),
      new ResultParser13(),
      new ResultParser14(),
      new ResultParser15(),
      new ResultParser16(),
      new ResultParser17(),
      new ResultParser18(),
      new ResultParser19(),
      new ResultParser20(),
      new ItfReader()
  };

  /**
   * Never returns null. Text that no reader accepts becomes a plain text result.
   */
  public static ParsedResult decode( final Result result )
  {
    for ( final ResultReader reader : readers )
    {
      final ParsedResult parsed = reader.tryParse( result );
      if ( parsed != null )
      {
        return parsed;
      }
    }
    return new TextParsedResult( result.getText(), null );
  }
}
