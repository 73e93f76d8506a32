/*
 * Writes a PemObject to the wrapped Writer as a BEGIN line naming its type, then the encoded
 * content split into lines sized by lineBuffer, then a matching END line. Only objects with an
 * empty header list succeed; any header entry throws after the BEGIN line is already written.
 */
package app.pem;

import androidx.room.util.SharedHelpers;

import com.google.android.gms.internal.ads.StringNumberHelpers;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.spongycastle.util.encoders.EncoderException;

public final class PemWriter
    extends BufferedWriter
{
    /**
     * Must be non-null and non-empty before writeObject runs, because the output loop advances by
     * its length.
     */
    public char[] lineBuffer;
    /**
     * 写入PEM对象
     *
     * @param obj
     *            要写入的PEM对象。
     * @throws IOException
     *             输出流异常。
     *
     */
    public void writeObject(PemObject obj)
        throws IOException
    {
        String type = obj.type;

        write("-----BEGIN " + type + "-----");
        newLine();

        List headers = obj.headers;

        if (!headers.isEmpty())
        {
            Iterator it = headers.iterator();

            // header entries cannot be written; the first one fails
            if (it.hasNext())
            {
                throw StringNumberHelpers.unexpectedElementError(it);
            }

            newLine();
        }

        byte[] content = obj.content;
        int length = content.length;
        // Capacity allows four output bytes per three input bytes, rounded up: 10 content bytes
        // give (10 + 2) / 3 * 4 = 16.
        ByteArrayOutputStream stream = new ByteArrayOutputStream((length + 2) / 3 * 4);
        try
        {
            xn.a_2.a.a(content, 0, length, stream);
        }
        catch (Exception e)
        {
            throw new EncoderException(SharedHelpers.withErrorMessage(e, new StringBuilder("exception encoding base64 string: ")), e);
        }
        byte[] sEncoded = stream.toByteArray();
        char[] buf = lineBuffer;
        //
        // write the encoded data in lines of the buffer's length
        //
        for (int i = 0; i < sEncoded.length; i += buf.length)
        {
            int j;
            // On the last chunk the break leaves j short, so 100 encoded bytes with a 64-char
            // buffer give lines of 64 and 36.
            for (j = 0; j != buf.length; j++)
            {
                if (i + j >= sEncoded.length)
                {
                    break;
                }
                buf[j] = (char)sEncoded[i + j];
            }
            write(buf, 0, j);
            newLine();
        }

        write("-----END " + type + "-----");
        newLine();
    }

    public PemWriter(Writer out)
    {
        super(out);
    }
}
