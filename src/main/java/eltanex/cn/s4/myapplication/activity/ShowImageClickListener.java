/*
 * Click handler for a filled photo slot on the card screen. It opens the image viewer for the file
 * path held in the view's tag, labelled with the card title.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.view.View;

import eltanex.cn.s4.myapplication.entity.DetailImages;
import eltanex.cn.s4.myapplication.util.StringUtil;

import java.io.File;

class ShowImageClickListener implements View.OnClickListener
{
    private final ActMyCard card;
    private final int index;

    ShowImageClickListener(ActMyCard card, int index)
    {
        this.card = card;
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        // imageIndex is set even when no viewer opens, so a click on an empty slot still changes
        // the screen's current index.
        card.imageIndex = index;
        String filePath = (String) v.getTag();
        // An empty path, a bare "/" or a file that does not exist opens nothing.
        if (!StringUtil.isEmpty(filePath) && !filePath.equals("/"))
        {
            File file = new File(filePath);
            if (file.exists())
            {
                DetailImages detailImages = new DetailImages();
                detailImages.setName(card.title);
                detailImages.setFilePath(filePath);
                Intent intent = new Intent(card, ActShowImage.class);
                intent.putExtra("_data", detailImages);
                intent.putExtra("_type", 1);
                // Uses request code REQUEST_DELETE and passes "_type" 1 to the viewer.
                card.startActivityForResult(intent, ActMyCard.REQUEST_DELETE);
            }
        }
    }
}
