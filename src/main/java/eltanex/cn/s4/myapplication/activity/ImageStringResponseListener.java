/*
 * Handles the image-list reply for the card screen. On state 1 Gson maps the whole reply to
 * ImageStringEntity. Each item's image string is copied into an array. The array, the screen's
 * picture keys and its adapter then go to a new SaveImagesTask.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.google.gson.Gson;

import eltanex.cn.s4.myapplication.entity.ImageStringEntity;

import org.json.JSONException;
import org.json.JSONObject;

class ImageStringResponseListener implements Response.Listener<JSONObject>
{
    private final ActMyCard card;

    ImageStringResponseListener(ActMyCard myCard)
    {
        card = myCard;
    }

    public void onResponse(JSONObject response)
    {
        handleImageStringResponse(response);
    }

    public void handleImageStringResponse(JSONObject response)
    {
        try
        {
            int state = response.getInt("state");
            if (state == 1)
            {
                // success
                Gson gson = new Gson();
                ImageStringEntity entity = gson.fromJson(response.toString(), ImageStringEntity.class);
                // An empty or missing data list starts no task.
                if (entity != null && entity.getData() != null && entity.getData().size() > 0)
                {
                    ActMyCard.SaveImagesTask imageTask = card.new SaveImagesTask();
                    String[] images = new String[entity.getData().size()];
                    for (int i = 0; i < images.length; i++)
                    {
                        // A null item leaves its slot null, so the array keeps the length and
                        // order of the data list. For example, items [a, null, c] give ["a", null,
                        // "c"].
                        if (entity.getData().get(i) != null)
                        {
                            images[i] = entity.getData().get(i).getImageString();
                        }
                    }
                    imageTask.execute(images, card.getPicKeys(), card.adapter);
                }


            } else
            {
                // fail
                response.getString("message");
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
