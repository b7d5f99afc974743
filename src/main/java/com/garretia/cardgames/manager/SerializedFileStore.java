/*
 * Saves a Serializable object as Base64 text of its Java serialization and reads it back.
 * saveObject writes to the app's private storage, and only if that write throws does it write to a
 * directory under external storage. loadObject looks in the same two places in the same order.
 * Subclasses set externalDirSuffix, which is appended to the external storage root path to name
 * that directory.
 */
package com.garretia.cardgames.manager;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.garretia.cardgames.CGMainActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

public class SerializedFileStore {
    protected String externalDirSuffix;

    protected SerializedFileStore() {
    }

    /**
     * Undoes serialize. A class name outside the allowed prefixes raises InvalidClassException,
     * which loadObject catches as an IOException, so a rejected file loads as null.
     */
    private Object deserialize(String fileContent) throws IOException, ClassNotFoundException {
        byte[] serializedContent = Base64.decode(fileContent, Base64.DEFAULT);
        // The file may come from shared external storage, so only the saved-game classes and the
        // core types they hold are read back.
        ObjectInputStream objectStream = new ObjectInputStream(new ByteArrayInputStream(serializedContent)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!name.startsWith("com.garretia.") && !name.startsWith("java.lang.") && !name.startsWith("java.util.")) {
                    throw new InvalidClassException(name, "not a saved game class");
                }
                return super.resolveClass(desc);
            }
        };
        Object obj = objectStream.readObject();
        objectStream.close();
        return obj;
    }

    /**
     * Base64.DEFAULT splits the text into lines. loadObject joins them back with newlines, which
     * the decoder skips.
     */
    private String serialize(Serializable object) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
        objectStream.writeObject(object);
        objectStream.close();
        return new String(Base64.encode(byteStream.toByteArray(), Base64.DEFAULT));
    }

    /**
     * Returns 0 when the private file was written and 1 when the external fallback was written.
     * Returns -1 when external storage is not writable or the external write also fails. Example:
     * a private write that throws while external storage is writable returns 1.
     */
    protected int saveObject(Context context, Serializable object, String filename) {
        int saved = 0;
        
        String data = null;
        try {
            data = serialize(object);
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        
        try {
            context.deleteFile(filename);
            FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(data.getBytes());
            fos.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            
    		try {
    			if(CGMainActivity.getInstance().getLayout().isExternalStorageWritable()) {
	    			File externalDirectory = new File(Environment.getExternalStorageDirectory().toString() + externalDirSuffix);
					if(!externalDirectory.exists()) {
						externalDirectory.mkdirs();
					}
					File externalFile = new File(externalDirectory, filename);
					if(externalFile.exists()) {
						externalFile.delete();
					}
					FileOutputStream fos = new FileOutputStream(externalFile);
					fos.write(data.getBytes());
					fos.close();
					saved = 1;
    			}
    			else {
    				saved = -1;
    			}
    		} catch (Exception e1) {
    			e1.printStackTrace();
    			saved = -1;
			}
        }
        
        return saved;
    }

    /**
     * Returns null when neither file exists, or when the content cannot be decoded or
     * deserialized.
     */
    protected Object loadObject(Context context, String filename) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.openFileInput(filename)));    
		} catch (FileNotFoundException e1) {
			try {
				File externalDirectory = new File(Environment.getExternalStorageDirectory().toString() + externalDirSuffix);
				File inputFile = new File(externalDirectory, filename);
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile)));
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
				return null;
			}
		}
        
        // Lines are joined back with newlines; a read error keeps whatever was read up to that
        // point.
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        
        Object loadedObject = null;
        try {
            reader.close();
            loadedObject = deserialize(sb.toString());
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return loadedObject;
    }
}
