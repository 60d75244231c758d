/*
 * Holds a unit square in the z = 0 plane, with matching texture coordinates in direct native-order
 * buffers, and draws it through OpenGL ES 1.0 with a texture decoded from an Android resource.
 * loadTexture must run on the GL thread before draw, because draw binds textureHandle[0], which
 * stays 0 until a texture name is generated. If decoding fails, loadTexture hands off to
 * retryLoadTexture, which decodes once more.
 */
package uk.norratra.ninja.siege.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TexturedQuad 
{
    private float vertices[];
    private float texCoords[];
    private int[] textureHandle;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private int resourceId;
    
    public TexturedQuad(int image)
    {
        textureHandle = new int[1];
        
        resourceId = image;
        
        // Corners in triangle-strip order, (1,0), (1,1), (0,0), (0,1), form two triangles that
        // cover the square.
        vertices = new float[] {
                1.0f, 0.0f, 0.0f,
                1.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f,          
                0.0f, 1.0f, 0.0f
        };
        
        // Each texture coordinate equals its vertex's x and y, so the whole image maps once across
        // the square.
        texCoords = new float[] {
                1.0f, 0.0f,
                1.0f, 1.0f,
                0.0f, 0.0f,
                0.0f, 1.0f
        };
        
        //FloatBuffers to hold vertices and texture coordinates.
        
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        // GL reads these buffers directly, so they must use the platform byte order; each float
        // takes 4 bytes.
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexByteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        // Rewinds so GL reads from the first float rather than from the end left by put.
        vertexBuffer.position(0);
        
        ByteBuffer texByteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
        texByteBuffer.order(ByteOrder.nativeOrder());
        texCoordBuffer = texByteBuffer.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
    }
    
    public void draw(GL10 gl) 
    {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureHandle[0]);
        
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        
        // Clockwise winding is set as the front face; this only matters when face culling is
        // enabled.
        gl.glFrontFace(GL10.GL_CW);
        
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        
        // 12 floats / 3 = 4 vertices, which make two triangles.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
        
        // Disabling the arrays means later draw calls do not read from these buffers unless they
        // enable them again.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }
    
    public void loadTexture(GL10 gl, Context context)
    {
        //Get the texture from the Android resource directory
        Bitmap bitmap = null;
        
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Turns off density scaling so the texture keeps the image's own pixel size.
        opts.inScaled = false;
        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, opts);
        
        if(bitmap == null)
        {
            retryLoadTexture(gl, context);
        }
        else
        {
            gl.glGenTextures(1, textureHandle, 0);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureHandle[0]);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            // Uploads the bitmap as mip level 0 in its own format. GL keeps its own copy of the
            // pixels, so the bitmap can be recycled right after.
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            
            //Clean up
            bitmap.recycle();
        }
    }
    
    /**
     * Decodes once more. If that fails too, the texture name stays bound with no image, so the
     * quad draws blank.
     */
    public void retryLoadTexture(GL10 gl, Context context)
    {
        //Get the texture from the Android resource directory
        Bitmap bitmap = null;
        
        System.out.println("Retrying Image load: " + context.getResources().getResourceEntryName(resourceId));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, opts);
        
        gl.glGenTextures(1, textureHandle, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureHandle[0]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        
        System.out.println("Loading Image: " + context.getResources().getResourceEntryName(resourceId));
        if (bitmap != null) {
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

            //Clean up
            bitmap.recycle();
        }
    }
}
