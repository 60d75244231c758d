package uk.norratra.ninja.siege.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * A plain stand-in for the device's OpenGL ES 1 context, for running the renderers in the host
 * (Robolectric), where GLSurfaceView draws nothing. It draws nothing either: it hands out texture
 * names, keeps the depth of the matrix stack and counts the draw calls, so that a run can be
 * checked.
 */
public final class PlainGL10 implements InvocationHandler {

	private int nextTexture = 1;
	private int matrixDepth;
	private int lowestDepth;
	private int drawCalls;

	public static PlainGL10 create() {
		return new PlainGL10();
	}

	public GL10 gl() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
	}

	public int getMatrixDepth() {
		return this.matrixDepth;
	}

	public int getLowestDepth() {
		return this.lowestDepth;
	}

	public int getDrawCalls() {
		return this.drawCalls;
	}

	public int getTexturesMade() {
		return this.nextTexture - 1;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++)
				names[(Integer) args[2] + i] = this.nextTexture++;
			break;
		case "glPushMatrix":
			this.matrixDepth++;
			break;
		case "glPopMatrix":
			// A pop with no matching push drives the count below zero, which lowestDepth keeps;
			// OpenGL ES leaves the stack alone and sets GL_STACK_UNDERFLOW, though glGetError here
			// always returns 0.
			this.matrixDepth--;
			this.lowestDepth = Math.min(this.lowestDepth, this.matrixDepth);
			break;
		case "glDrawArrays":
		case "glDrawElements":
			this.drawCalls++;
			break;
		case "hashCode":
			return System.identityHashCode(proxy);
		case "equals":
			return proxy == args[0];
		case "toString":
			return "PlainGL10";
		default:
			break;
		}
		Class<?> type = method.getReturnType();
		if (type == int.class)
			return 0;
		if (type == boolean.class)
			return false;
		return null;
	}
}
